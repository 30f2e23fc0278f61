/*
 * Posted by HudTouchView on a first-finger down. If the finger has not moved (touchState 0), it
 * marks the long press and adds the resize handle, so later moves resize instead of drag.
 */
package com.talnemex.widgets;

import android.view.View;

class LongPressRunnable implements Runnable {

    final HudTouchView view;

    LongPressRunnable(HudTouchView target) {
        view = target;
    }

    @Override
    public void run() {
        if (view.touchState == 0) {
            view.longPressed = true;
            view.handle.setVisibility(View.VISIBLE);
            // The handle is added here and removed by HudTouchView on touch up.
            view.addView(view.handle);
            view.requestLayout();
            view.invalidate();
        }
    }
}
