/*
 * Lets the keyboard's Done action submit the PIN on the email verification screen. It returns true
 * to consume Done and false for other actions, which keep their default handling.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PinEditorActionListener implements TextView.OnEditorActionListener {
    final EmailVerificationFragment fragment;

    PinEditorActionListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.fragment.submitPin();
            return true;
        }

        return false;
    }
}
