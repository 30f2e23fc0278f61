/*
 * Runnable posted by CustomMessageReceiver that shows its message on the tracked activity when
 * that activity is a FragmentActivity that is not finishing.
 */
package com.talnemex.baselib.recievers;

import android.support.v4.app.FragmentActivity;

import com.talnemex.baselib.app.BaseActivity;

class ShowMessageRunnable implements Runnable {
    final CustomMessageReceiver owner;
    final String message;

    ShowMessageRunnable(CustomMessageReceiver owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        FragmentActivity activity = owner.getActivity(FragmentActivity.class);
        if (activity != null && !activity.isFinishing()) {
            // A BaseActivity goes through the isShown-gated dialog path; any other fragment
            // activity uses the isFinishing check.
            if (activity instanceof BaseActivity) {
                owner.showMessageDialog((BaseActivity) activity, message);
            } else {
                owner.showActivityMessageDialog(activity, message);
            }
        }
    }
}
