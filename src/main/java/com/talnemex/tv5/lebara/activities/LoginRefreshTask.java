/*
 * Runnable posted by LoginActivity.handleLoaderResult; it calls navigateAfterLogin later on the
 * activity's handler.
 */
package com.talnemex.tv5.lebara.activities;

class LoginRefreshTask implements Runnable {
    final LoginActivity activity;

    LoginRefreshTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateAfterLogin();
    }
}
