/*
 * Runnable that carries the outcome of a resend-email request and, when run, passes it to the
 * verification fragment's sent-result dialog.
 */
package com.talnemex.tv5.lebara.fragments;

class EmailCheckResultTask implements Runnable {
    final EmailVerificationFragment fragment;
    final boolean success;

    EmailCheckResultTask(EmailVerificationFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        this.fragment.showSentResult(this.success);
    }
}
