package com.talnemex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.DimenResources;

/**
 * Vertical bar beside the stream quality list: the whole height in the background colour, and
 * from the bottom up the share given by setProgress (0 to 100) in the bar colour.
 */
public class BandwidthProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public BandwidthProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float stroke = getResources().getDimension(DimenResources.bandwidth_progress_stroke_width);
        backgroundPaint.setColor(getResources().getColor(ColorResources.bandwidth_choice_bar_color_background));
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setColor(getResources().getColor(ColorResources.bandwidth_choice_bar_color));
        progressPaint.setStrokeWidth(stroke);
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float x = getWidth() / 2f;
        final float bottom = getHeight();
        canvas.drawLine(x, 0, x, bottom, backgroundPaint);
        canvas.drawLine(x, bottom - bottom * progress / 100f, x, bottom, progressPaint);
    }
}
