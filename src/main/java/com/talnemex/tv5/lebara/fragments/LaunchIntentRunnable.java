/*
 * Runnable that, when run, has the owning sign-up fragment send an intent for the sign-up complete
 * page.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;

import com.talnemex.tv5.lebara.pages.PageNames;

class LaunchIntentRunnable implements Runnable {
    final SignUpFragment owner;

    LaunchIntentRunnable(SignUpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.sendIntent(new Intent(PageNames.signUpCompletePage));
    }
}
