/*
 * Calls BandwidthFragment.updateProgressBar on each global layout of the radio group and
 * unregisters once it reports the progress drawn, since earlier calls may only resize the
 * indicator.
 */
package com.talnemex.baselib.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.talnemex.utils.AppLog;

class BandwidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BandwidthFragment bandwidthFragment;

    BandwidthLayoutListener(BandwidthFragment bandwidthFragment) {
        this.bandwidthFragment = bandwidthFragment;
    }
    @Override
    public void onGlobalLayout() {
        AppLog.debug(this, "onGlobalLayout");
        if (bandwidthFragment.updateProgressBar()) {
            // API 16 renamed the removal method; older versions need the old name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bandwidthFragment.radioGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                bandwidthFragment.radioGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
