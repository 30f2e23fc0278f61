/*
 * View that fills its whole canvas with one color unless marked invisible, keeping a reference to
 * its HudService.
 */
package com.talnemex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class HudBackgroundView extends View {
    private int color = Color.BLACK;
    private boolean invisible = false;
    final HudService hud;

    public HudBackgroundView(HudService hud, Context context, int color) {
        super(context);
        this.hud = hud;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!invisible) {
            canvas.drawColor(color);
        }
    }

    /**
     * Only stores the flag; nothing here calls invalidate, so the change shows on the next draw.
     */
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
