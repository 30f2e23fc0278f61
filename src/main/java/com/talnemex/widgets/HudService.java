/*
 * Bound service holding the window state for a floating overlay: the WindowManager, display
 * metrics, baseSize and the LayoutParams that HudTouchView edits when moving or resizing. onCreate
 * fetches the WindowManager that updateMetrics and hide use, so they rely on it having run. show
 * builds the LayoutParams from landscape-oriented metrics and a stored width, and hide removes
 * hudView and clears it.
 */
package com.talnemex.widgets;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talnemex.utils.Preferences;

public class HudService extends Service {
    /**
     * 100 density-independent pixels in pixels, e.g. 200 at density 2; it falls back to 100 when
     * density is not positive.
     */
    public int baseSize;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * Shared with HudTouchView, which clamps resizes to widthPixels and heightPixels.
     */
    DisplayMetrics metrics = new DisplayMetrics();
    protected WindowManager windowManager;
    protected ViewGroup hudView;
    protected final IBinder binder = new HudBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    void updateMetrics() {
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (metrics.density <= 0.0f) {
            baseSize = 100;
        } else {
            baseSize = (int) (100.0f * metrics.density);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hide();
    }

    public void show() {
        if (hudView != null) {
            hide();
        }

        updateMetrics();

        // portrait metrics, i.e. width < height
        if (metrics.widthPixels < metrics.heightPixels) {
            // swap width and height
            int w = metrics.widthPixels;
            // Swaps the sides so widthPixels is the longer side before sizing.
            metrics.widthPixels = metrics.heightPixels;
            metrics.heightPixels = w;
        }

        // The default width is half the longer side, and a stored HUD_WIDTH written by
        // HudTouchView.resize takes precedence. The height keeps the screen's proportions:
        // 1920x1080 with width 960 gives 540.
        int width = Preferences.getInt("HUD_WIDTH", metrics.widthPixels / 2);
        int height = metrics.heightPixels * width / metrics.widthPixels;

        // Reloads the metrics, replacing the swapped values with the display's current ones that
        // HudTouchView later clamps against.
        updateMetrics();

        // A TYPE_SYSTEM_ALERT window that takes no key focus and lets touches outside it reach the
        // windows behind while still reporting them as outside touches.
        layoutParams = new WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
        );

        // TOP|START anchoring makes layoutParams x and y offsets from the top-left, which
        // HudTouchView sets directly.
        layoutParams.gravity = Gravity.TOP | Gravity.START;

        layoutParams.setTitle("HUD");
    }

    /**
     * Does nothing when hudView is null, so repeated calls and the call from onDestroy are
     * harmless.
     */
    public void hide() {
        if (hudView != null) {
            windowManager.removeView(hudView);
            hudView = null;
        }
    }
}
