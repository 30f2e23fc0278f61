/*
 * Shows an HTML message in a WebView inside an alert dialog, with an optional title. newInstance
 * stores the message and title in the arguments, and onCreateDialog reads them back. It then
 * resolves a text colour and passes the message, that colour and white to UiUtils.loadHtml.
 * Finally configureBuilder adds the buttons before the dialog is created. Subclasses may override
 * configureBuilder and onClick, which does nothing here.
 */
package com.talnemex.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import com.talnemex.baselib.R;
import com.talnemex.utils.UiUtils;

@SuppressWarnings("UnusedDeclaration")
public class HtmlMessageDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static HtmlMessageDialog newInstance(String message, String title) {
        final Bundle args = new Bundle();
        if (title != null) {
            args.putString("title", title);
        }
        args.putString("message", message);
        final HtmlMessageDialog fragment = new HtmlMessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");
        // An empty or missing "message" falls back to the Intent.EXTRA_TEXT argument, so a bundle
        // carrying the text under that key also works.
        if (TextUtils.isEmpty(message)) {
            message = getArguments().getString(Intent.EXTRA_TEXT);
        }
        final String title = getArguments().getString("title");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.custom_message, null);
        final WebView messageView = (WebView) view.findViewById(android.R.id.message);
        // Load color
        TypedValue typedValue = new TypedValue();
        int[] attr = new int[]{android.R.attr.textColorPrimaryNoDisable};
        TypedArray arr = getActivity().obtainStyledAttributes(typedValue.data, attr);
        // White is used when android:textColorPrimaryNoDisable does not resolve to a colour. The
        // TypedArray is recycled right after reading because it comes from a shared pool.
        int textColor = arr.getColor(0, Color.WHITE);
        arr.recycle();
        UiUtils.loadHtml(message, messageView, textColor, Color.WHITE);
        builder.setView(view).setTitle(title);
        configureBuilder(builder);
        return builder.create();
    }

    public void configureBuilder(AlertDialog.Builder builder) {
        // By default the dialog cannot be cancelled by back or outside touch. Its only button, OK,
        // has no listener, so it just closes the dialog; this class's onClick is never registered
        // here.
        builder.setCancelable(false).setNeutralButton(android.R.string.ok, null);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // custom by inheritors
    }
}
