/*
 * Text watcher that, after the base callback runs, re-evaluates the confirm button's enabled state
 * on each edit of the email verification PIN.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.utils.SimpleTextWatcher;

class PinTextWatcher extends SimpleTextWatcher {
    final EmailVerificationFragment fragment;

    PinTextWatcher(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        this.fragment.updateConfirmState();
    }
}
