/*
 * Runnable that carries whether the PIN confirmation request succeeded and, when run, passes it to
 * the fragment's verify-result dialog.
 */
package com.talnemex.tv5.lebara.fragments;

class EmailConfirmResultTask implements Runnable {
    final EmailVerificationFragment fragment;
    final boolean success;

    EmailConfirmResultTask(EmailVerificationFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        this.fragment.showVerifyResult(this.success);
    }
}
