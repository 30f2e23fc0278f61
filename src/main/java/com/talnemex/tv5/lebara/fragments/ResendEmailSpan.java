/*
 * Clickable span over the click-here part of the resend text; a tap asks the fragment to resend
 * the verification email.
 */
package com.talnemex.tv5.lebara.fragments;

import android.text.style.ClickableSpan;
import android.view.View;

class ResendEmailSpan extends ClickableSpan {
    final EmailVerificationFragment fragment;

    ResendEmailSpan(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        this.fragment.resendEmail();
    }
}
