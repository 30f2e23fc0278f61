/*
 * Listens for system UI visibility changes and reduces each new value to the flags tracked for the
 * running API level. It compares the result with the previous masked value through
 * hasVisibilityChanged and acts only on a real change. When the value drops, it either calls
 * onSystemUiHidden at once or posts HideRunnable. Otherwise, with navigation shown, it calls
 * onSystemUiShown, delayed so that it never runs within 1001 ms of the last onSystemUiHidden.
 */
package com.talnemex.baselib.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.talnemex.utils.ApiCompat;
import com.talnemex.utils.AppLog;

@TargetApi(11)
public class SystemUiVisibilityHandler implements View.OnSystemUiVisibilityChangeListener {

    /**
     * Bound to the looper of the thread that creates this object; deferred callbacks run there.
     */
    final Handler handler = new Handler();
    final SystemUiCallback callback;
    /**
     * Masked value from the previous call; it starts at 0, meaning no tracked flag is set.
     */
    private int lastVisibility = 0;
    private long lastShownTime;

    public SystemUiVisibilityHandler(SystemUiCallback visibilityListener) {
        this.callback = visibilityListener;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        int hideMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            hideMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hideMask |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (!ApiCompat.baseLibFlagC && !ApiCompat.baseLibFlagD && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Low profile is certainly set at this point, so the XOR clears it.
                hideMask ^= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
        }
        // On KitKat and later track the sticky immersive flag instead of low profile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Low profile is still set here, so the XOR removes it; on KitKat and later the mask
            // ends as hide navigation, fullscreen and sticky immersive.
            hideMask = (hideMask | 0x00001000) ^ View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        // Only masked bits take part in the comparisons below, so untracked flags never count as a
        // change.
        visibility &= hideMask;

        AppLog.debug(this, "onSystemVisChange. old/new. ", lastVisibility, "/", visibility);

        if (hasVisibilityChanged(visibility, lastVisibility)) {
            // On every real change a pending deferred call is dropped, so only the latest state is
            // reported.
            handler.removeCallbacks(hideRunnable);

            // Compares the masked values as numbers; for example, going from 0x6 (hide navigation
            // and fullscreen) to 0 takes this branch.
            if(lastVisibility > visibility) {
                if(callback.isInteractive()) {
                    handler.postDelayed(hideRunnable, 0);
                } else {
                    callback.onSystemUiHidden();
                    // The time is stamped only here, so the 1001 ms window below counts from the
                    // last direct onSystemUiHidden.
                    lastShownTime = System.currentTimeMillis();
                }
            } else if((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                // Example: 400 ms after the stamp, delta is 400 and onSystemUiShown is deferred
                // 601 ms. While lastShownTime is still 0, delta is huge and the call runs at once.
                long delta = System.currentTimeMillis() - lastShownTime;
                AppLog.debug("DefaultSystemUiVisibilityChangeHandler", delta);
                final int DELAY_HIDE = 1001;

                if (delta < DELAY_HIDE) {
                    // Defer the callback until DELAY_HIDE milliseconds have passed.
                    handler.postDelayed(hideRunnable, DELAY_HIDE - delta);
                } else {
                    callback.onSystemUiShown();
                }
            }
        }

        // Stored masked, so the next comparison uses the same bits.
        lastVisibility = visibility;
    }

    /**
     * Created with this during construction; posted both with zero delay and with the remaining
     * wait.
     */
    private final Runnable hideRunnable = new HideRunnable(this);

    /**
     * True when any of the four tracked bits differs between the two values; for example, 0x2
     * against 0 differs in hide navigation.
     */
    @SuppressLint("InlinedApi")
    private boolean hasVisibilityChanged(int newVisibility, int lastVisibility) {
        // Changes are only of interest in:
        //  - ... Navigation bar (SYSTEM_UI_FLAG_HIDE_NAVIGATION) visibility
        boolean res = !(
                (newVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 == ((lastVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) &&

                        // - ... Status bar (SYSTEM_UI_FLAG_FULLSCREEN) visibility
                        ((lastVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) ==
                                ((newVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) &&

                        // - ... low profile mode (SYSTEM_UI_FLAG_LOW_PROFILE)
                        (newVisibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0 == ((lastVisibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) &&

                        // - ... sticky immersive mode (SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        (lastVisibility & 0x00001000) != 0 == ((newVisibility & 0x00001000) != 0));

        AppLog.debug(this, "has changes - ", res);
        return res;
    }
}
