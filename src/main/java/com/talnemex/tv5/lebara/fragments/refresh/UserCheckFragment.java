/*
 * Watches a content fragment for sign-in changes and calls its onUserChanged. It keeps the time of
 * its last check across saved state and, on each resume, compares it with a timestamp stored in
 * Preferences. A UserReceiver for the signed-in and signed-out broadcasts notifies immediately.
 * Both routes go through notifyUserChanged, which needs the fragment to implement
 * UserChangeListener and still be added.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

import android.content.IntentFilter;
import android.os.Bundle;

import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.tv5.fragments.listeners.BasePageListener;
import com.talnemex.utils.Preferences;

public class UserCheckFragment extends BasePageListener {
    private long lastUserCheckTime;


    @Override
    public void onCreated(ContentFragment fragment, Bundle savedInstanceState) {
        super.onCreated(fragment, savedInstanceState);
        // Starting from the current time means only a user update stored after this page was first
        // created triggers a refresh on resume.
        if (savedInstanceState != null)
            lastUserCheckTime = savedInstanceState.getLong("key_last_user_check_time");
        else
            lastUserCheckTime = System.currentTimeMillis();
        UserReceiver receiver = new UserReceiver(this, fragment);
        final IntentFilter filter = new IntentFilter("notify_signed_out");
        filter.addAction("notify_signed_in");
        fragment.registerReceiver(receiver, filter);
    }

    @Override
    public void onSaveState(ContentFragment fragment, Bundle outState) {
        super.onSaveState(fragment, outState);
        outState.putLong("key_last_user_check_time", lastUserCheckTime);
    }

    @Override
    public void onResumed(ContentFragment fragment) {
        super.onResumed(fragment);
        // A missing stored value reads as 0, which is not newer than the check time, so nothing
        // fires. E.g. check time 1000 and stored 1500 notifies and moves the check time to 1500; a
        // later resume still at 1500 does nothing.
        long lastUpdate = Preferences.getLong("PreferenceTags.last_user_update", 0L);
        if (lastUserCheckTime < lastUpdate) {
            lastUserCheckTime = lastUpdate;
            notifyUserChanged(fragment);
        }
    }

    protected void notifyUserChanged(ContentFragment fragment) {
        if (fragment instanceof UserChangeListener && fragment.isAdded()) {
            ((UserChangeListener) fragment).onUserChanged();
        }
    }

}
