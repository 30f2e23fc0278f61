/*
 * Helpers that build alert dialogs whose custom views are inflated under the theme's
 * alertDialogTheme, so the view picks up dialog styling even when inflated from an activity
 * context.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

public class DialogBuilders {

    public static AlertDialog.Builder createDialogBuilder(Context context, @LayoutRes int layoutId) {
        return new AlertDialog.Builder(context).setView(inflateDialogView(context, layoutId));
    }

    public static Context wrapWithDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        // Falls back to the plain context when the theme defines no alertDialogTheme attribute.
        return context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true)
                ? new ContextThemeWrapper(context, value.resourceId) : context;
    }

    public static View inflateDialogView(Context context, @LayoutRes int layoutId) {
        // No parent is passed, so layout params declared on the layout root are not applied.
        return LayoutInflater.from(wrapWithDialogTheme(context)).inflate(layoutId, null);
    }
}
