/*
 * Tracks at most one lock overlay: lock creates it once, unlock dismisses and drops it, and
 * isLocked reports whether one exists.
 */
package com.talnemex.utils;

import com.talnemex.app.Analytics;
import com.talnemex.baselib.R;
import com.talnemex.baselib.app.BaseSupportPlayerActivity;

public class LockScreenController {
    private LockOverlayDialog overlay = null;

    public void lock(BaseSupportPlayerActivity activity, float brightness) {
        // A repeat lock while one exists, or a null activity, does nothing.
        if (overlay != null || activity == null) {
            return;
        }

        Analytics.sendEvent("Player", "Lock screen", "", 0L);

        if (activity != null) {
            activity.showToast(activity.getString(R.string.lock));
        }

        overlay = new LockOverlayDialog(activity, brightness);
        // The overlay is kept, and isLocked returns true, even when this flag is false and it is
        // never shown.
        if (ApiCompat.baseLibFlagC) {
            overlay.show();
        }
    }

    public void unlock(BaseSupportPlayerActivity activity) {
        if (overlay != null) {
            if (activity != null) {
                activity.showToast(activity.getString(R.string.unlock));
            }
            overlay.dismiss();
            overlay = null;
        }
    }

    public boolean isLocked() {
        return overlay != null;
    }
}
