/*
 * Runnable posted by FocusKeyboardListener that shows the soft keyboard for the target view when
 * the view gained focus and the fragment is still attached to an activity.
 */
package com.talnemex.tv5.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final FocusKeyboardListener host;
    final boolean hasFocus;
    final View target;

    ShowKeyboardRunnable(FocusKeyboardListener focusKeyboardListener, boolean b, View v) {
        host = focusKeyboardListener;
        hasFocus = b;
        target = v;
    }

    @Override
    public void run() {
        // Losing focus does nothing, so the keyboard is never hidden here.
        if (hasFocus) {
            final Activity activity = host.owner.getActivity();
            if (activity != null) {
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT marks the request as one the user did not make explicitly.
                imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
