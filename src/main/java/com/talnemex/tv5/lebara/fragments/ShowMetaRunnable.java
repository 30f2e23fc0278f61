/*
 * Runnable that carries a Meta value and, when run, has the sign-up fragment show it as a sign-up
 * error.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Meta;

class ShowMetaRunnable implements Runnable {
    final Meta meta;
    final SignUpFragment owner;

    ShowMetaRunnable(SignUpFragment owner, Meta meta) {
        this.owner = owner;
        this.meta = meta;
    }

    @Override
    public void run() {
        this.owner.showSignUpError(this.meta);
    }
}
