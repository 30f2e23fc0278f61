/*
 * When run, hands a result Bundle to ChangePasswordFragment.showResult, so that result can be
 * shown from a posted task.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

class PasswordChangeResultRunnable implements Runnable {
    final ChangePasswordFragment fragment;
    final Bundle data;

    PasswordChangeResultRunnable(ChangePasswordFragment fragment, Bundle data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        fragment.showResult(data);
    }
}
