package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;

import com.talnemex.baselib.app.BaseApplication;

/**
 * Sends an action's intent once its delay has passed on the scheduler.
 */
class DelayedIntentRunnable implements Runnable {
    final WebViewFragment fragment;
    final Intent intent;

    DelayedIntentRunnable(WebViewFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void run() {
        BaseApplication.getInstance().getMessenger().send(intent);
    }
}
