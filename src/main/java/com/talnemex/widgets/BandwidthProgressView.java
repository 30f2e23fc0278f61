/*
 * Draws an inverted triangle in the background colour. It then redraws the triangle in the
 * progress colour, clipped to a band that rises from the bottom edge in proportion to the progress
 * value.
 */
package com.talnemex.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talnemex.baselib.ColorResources;

/**
 * Wedge beside the bandwidth list, wide at the top and pointed at the bottom, filled from the
 * bottom up to the progress percentage.
 */
public class BandwidthProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wedge = new Path();
    private int progress;

    public BandwidthProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources res = getResources();
        backgroundPaint.setColor(res.getColor(ColorResources.bandwidth_choice_bar_color_background));
        progressPaint.setColor(res.getColor(ColorResources.bandwidth_choice_bar_color));
    }

    public void setProgress(int percent) {
        // Taken as a percentage of the height; the value is used as given, with no clamping here.
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        wedge.reset();
        wedge.moveTo(0, 0);
        wedge.lineTo(width, 0);
        wedge.lineTo(width / 2f, height);
        wedge.close();
        canvas.drawPath(wedge, backgroundPaint);
        // Saving and restoring the canvas confines the clip to the progress fill.
        canvas.save();
        // height * progress is multiplied before dividing, in integer math. For example, height 90
        // and progress 50 give 4500 / 100 = 45, so the band spans y 45 to 90, the pointed lower
        // half.
        canvas.clipRect(0, height - height * progress / 100, width, height);
        canvas.drawPath(wedge, progressPaint);
        canvas.restore();
    }
}
