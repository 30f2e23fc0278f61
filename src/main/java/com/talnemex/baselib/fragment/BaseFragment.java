/*
 * Hands each attached fragment the application-wide messenger and sends intents through it; it
 * also finds the host activity as a given type, runs work on the host's UI thread and adds a fixed
 * entry to every saved state. sendIntent depends on onAttach having run, because receiverManager
 * is set there.
 */
package com.talnemex.baselib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.BroadcastRegistry;

public class BaseFragment extends Fragment {
    protected BroadcastRegistry receiverManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        receiverManager = BaseApplication.getInstance().getMessenger();
    }

    /**
     * Returns the host cast to cls, or null when the fragment is not attached or the host is not a
     * cls; that second case is logged at debug level.
     */
    protected <T> T findHost(Class<T> cls) {
        FragmentActivity host = getActivity();
        if (host != null) {
            if (cls.isInstance(host)) {
                return cls.cast(host);
            } else {
                AppLog.debug(this, " Should implement ", cls.getCanonicalName());
            }
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outInstanceBundle) {
        // Every saved bundle carries this fixed key and value besides whatever the superclass
        // writes.
        outInstanceBundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outInstanceBundle);
    }

    public void runOnUi(Runnable runnable) {
        if (runnable != null) {
            Activity activity = getActivity();
            // When detached, the runnable is dropped, not queued for later.
            if(activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }
    public void sendIntent(Intent intent) {
        // Throws a NullPointerException if called before onAttach has set receiverManager.
        receiverManager.send(intent);
    }
}
