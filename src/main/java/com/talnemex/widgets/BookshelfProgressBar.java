/*
 * Draws a centered row of filled dots with one dot highlighted, and lets the user pick a dot by
 * tapping. The dot count is kept in dotsCount and the highlighted index in progress. Each change
 * through setMax, setDotsCount, updateProgress or resetProgress cancels timerRunnable and posts it
 * again, so a pending tick is pushed back by animationTimerMs. onDraw and onTouchEvent use the
 * same layout arithmetic, so a tap maps to the dot drawn under it.
 */
package com.talnemex.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.DimenResources;

public class BookshelfProgressBar extends View {

    private Resources resources;

    private int radius;
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int measuredWidth;
    private int measuredHeight;
    /**
     * The left padding read in init is used as the gap between neighbouring dots.
     */
    private int paddingStart = 0;

    int dotsCount = 0;
    int progress = 0;
    int animationTimerMs = 5000;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the view.
     */
    Handler handler = new Handler();

    OnProgressChangedListener progressChangeListener;
    Runnable timerRunnable = new ProgressTickRunnable(this);
    private boolean pressed = false;

    public BookshelfProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BookshelfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookshelfProgressBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Removing before posting keeps at most one tick pending, so repeated calls delay the tick
     * instead of stacking several.
     */
    private void restartTimer() {
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, animationTimerMs);
    }

    /**
     * Starts a new row with the first dot highlighted and redraws it; setDotsCount does the same
     * but does not call invalidate.
     */
    public void setMax(int max) {
        progress = 0;
        dotsCount = max;
        restartTimer();
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No range check: a value outside 0..dotsCount-1 highlights no dot. When notifyListener is
     * true, the listener always gets true as its third argument.
     */
    public void updateProgress(int newValue, boolean notifyListener) {
        progress = newValue;

        restartTimer();
        if(progressChangeListener != null && notifyListener) {
            progressChangeListener.onProgressChanged(this, progress, true);
        }
        invalidate();
    }

    public void setProgress(int newValue) {
        updateProgress(newValue,true);
    }

    public void setProgressChangeListener(OnProgressChangedListener listener) {
        progressChangeListener = listener;
    }

    public void setAnimationTimer(int ms) {
        animationTimerMs = ms;
        restartTimer();
    }

    private void init(Context context) {
        resources = context.getResources();
        paddingStart = getPaddingLeft();
        radius = resources.getDimensionPixelSize(DimenResources.circle_indicator_radius);

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(resources.getColor(ColorResources.bookshelf_active_dot_color));
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(resources.getColor(ColorResources.bookshelf_normal_dot_color));
    }

    public void setDotsCount(int count) {
        dotsCount = count;
        progress = 0;
        restartTimer();
    }

    public void resetProgress() {
        progress = 0;
        restartTimer();
    }

    public void stopTimer() {
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        // Each attach moves the highlight back to the first dot and starts the timer.
        resetProgress();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick so it does not run after the view has left the window.
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the full width offered, whatever the spec mode; the height is one dot diameter
        // plus vertical padding.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = radius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(dotsCount > 0) {
            // Left edge that centers the row. Example: width 300, 3 dots, radius 10 and gap 20
            // give a row 60 + 40 = 100 wide, so x starts at 100 and the centers fall at 110, 150
            // and 190.
            float x = (measuredWidth - dotsCount * radius * 2 - (dotsCount - 1) * paddingStart) / 2f;
            float y = measuredHeight/2;
            for(int i=0; i <  dotsCount; i++) {
                canvas.drawCircle(x + radius, y, radius, i == progress ? activePaint : normalPaint);
                x += radius * 2 + paddingStart;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:

                if (pressed) {
                    int x = (int) event.getX();
                    int fullSize = dotsCount * radius * 2 + (dotsCount - 1) * paddingStart;
                    int startPos = measuredWidth - fullSize;
                    int little = startPos / 2;
                    x -= little;
                    // With the numbers above, a tap at 155 gives (155 - 100) / 40 = 1. Integer
                    // division truncates toward zero, so a tap less than one step left of the row
                    // still gives 0.
                    int newPos = x / (radius * 2 + paddingStart);
                    if (dotsCount == 0) {
                        // No dots yet, so there is nothing to select.
                    } else if (newPos < 0) {
                        // A tap left of the row steps back one dot, wrapping from 0 to dotsCount -
                        // 1.
                        setProgress((progress - 1 + dotsCount) % dotsCount);
                    } else if (newPos > dotsCount - 1) {
                        // A tap right of the row steps forward one dot, wrapping from the last dot
                        // to 0.
                        setProgress((progress + 1) % dotsCount);
                    } else {
                        setProgress(newPos);
                    }
                    break;
                }
            // An UP with no DOWN before it falls through to here, as do all other actions.
            default:
                handled = super.onTouchEvent(event); }
        return handled;
    }
}
