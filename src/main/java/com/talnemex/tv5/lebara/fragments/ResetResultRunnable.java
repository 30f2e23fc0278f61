/*
 * When run, passes a loader id and its result to ResetPasswordFragment.showResult;
 * handleLoaderResult posts it for loaders 22 and 23.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

class ResetResultRunnable implements Runnable {
    final ResetPasswordFragment fragment;
    final int loaderId;
    final Bundle data;

    ResetResultRunnable(ResetPasswordFragment fragment, int loaderId, Bundle data) {
        this.fragment = fragment;
        this.loaderId = loaderId;
        this.data = data;
    }

    @Override
    public void run() {
        fragment.showResult(loaderId, data);
    }
}
