/*
 * Hides the log panel's buttons, records them as invisible, resets hud.scrollLock to 0, and asks
 * the panel to lay out and redraw.
 */
package com.talnemex.widgets;

import android.view.View;
import android.widget.Button;

class HudLogHideTask implements Runnable {
    final HudLogPanel panel;

    HudLogHideTask(HudLogPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        for (Button button : panel.logButtons) {
            button.setVisibility(View.INVISIBLE);
        }
        panel.buttonVisibility = View.INVISIBLE;
        panel.hud.scrollLock = 0;
        panel.requestLayout();
        panel.invalidate();
    }
}
