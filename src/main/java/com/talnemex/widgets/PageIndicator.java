/*
 * Draws a centered row of page dots with activePage highlighted, and lets the user pick a page by
 * tapping. Each page change posts timerRunnable again after animationTimerMs, but only while the
 * view is clickable. The timer follows the view's visibility and is cleared on detach. Changes
 * made through setActivePage notify the PageIndicatorListener. onDraw and onTouchEvent share the
 * same layout arithmetic, so a tap maps to the dot drawn under it.
 */
package com.talnemex.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.DimenResources;

public class PageIndicator extends View {

    /**
     * The left padding is used as the gap between neighbouring dots.
     */
    private int paddingStart;
    private int radius;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int pageCount;
    int activePage;
    int animationTimerMs;
    Handler handler;
    PageIndicatorListener progressChangeListener;
    Runnable timerRunnable = new PageIndicatorAutoScrollTask(this);
    private boolean pressed;

    public PageIndicator(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PageIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageIndicator(final Context context) {
        super(context);
        init();
    }

    private void init() {
        activePage = 0;
        pressed = false;
        handler = new Handler();
        // The default delay between auto-advance ticks is 10 seconds.
        animationTimerMs = 10 * 1000;
        paddingStart = getPaddingLeft();

        final Resources resources = getResources();
        radius = resources.getDimensionPixelSize(DimenResources.circle_indicator_radius);

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(resources.getColor(ColorResources.active_dot_color));
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(resources.getColor(ColorResources.normal_dot_color));
    }

    //region manage timer and count
    private void restartTimer() {
        // A non-clickable indicator never schedules the tick, though stopAutoAdvance still cancels
        // one that is already posted.
        if (isClickable()) {
            handler.removeCallbacks(timerRunnable);
            handler.postDelayed(timerRunnable, animationTimerMs);
        }
    }

    public void setPages(final int pageCount) {
        activePage = 0;
        this.pageCount = pageCount;
        restartTimer();
        invalidate();
    }

    public void setAnimationTimerMs(final int ms) {
        // The value is only stored; the new delay takes effect at the next restart.
        animationTimerMs = ms;
    }

    public void setActivePage(final int newValue) {
        updateActivePage(newValue, true);
    }

    public int getActivePage(){
        return activePage;
    }

    /**
     * No range check on newValue. The listener is called only when fromUser is true, and then
     * always with true as its third argument.
     */
    public void updateActivePage(final int newValue, final boolean fromUser) {
        activePage = newValue;
        restartTimer();
        if (progressChangeListener != null && fromUser) {
            progressChangeListener.onPageSelected(this, activePage, true);
        }
        invalidate();
    }

    public void setProgressChangeListener(final PageIndicatorListener listener) {
        progressChangeListener = listener;
    }
    //endregion

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = radius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every pending callback and message on this handler, not only the tick.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // With a single page, nothing is drawn.
        if(pageCount > 1) {
            // Same centering as the touch arithmetic: width 300, 3 pages, radius 10 and gap 20
            // give a row 100 wide that starts at x = 100.
            float x = (getMeasuredWidth() - pageCount * radius * 2 - (pageCount - 1) * paddingStart) / 2f;
            final float y = getMeasuredHeight()/2;
            for(int i=0; i <  pageCount; i++) {
                canvas.drawCircle(x + radius, y, radius, i == activePage ? activePaint : normalPaint);
                x += radius * 2 + paddingStart;
            }
        }
    }

    public void startAutoAdvance() {
        restartTimer();
    }

    public void stopAutoAdvance() {
        handler.removeCallbacks(timerRunnable);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when an ancestor's visibility changes; any state other than VISIBLE stops
        // the timer.
        if(visibility == VISIBLE) {
            startAutoAdvance();
        } else {
            stopAutoAdvance();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        boolean res;
        // A non-clickable indicator passes touches to View unchanged.
        if (!isClickable()) {
            res = super.onTouchEvent(event);
        } else {
            res = true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    break;
                case MotionEvent.ACTION_UP:

                    if (pressed) {
                        final int x = (int) event.getX();
                        final int fullSize = pageCount * radius * 2 + (pageCount - 1) * paddingStart;
                        final int startPos = getMeasuredWidth() - fullSize;
                        final int little = startPos / 2;
                        // The position relative to the row start, divided by one dot-plus-gap
                        // step: a tap at 155 gives (155 - 100) / 40 = 1. Taps left or right of the
                        // row step back or forward one page, wrapping around.
                        final int newPos = (x - little) / (radius * 2 + paddingStart);
                        if (newPos < 0) {
                            setActivePage((activePage - 1 + pageCount) % pageCount);
                        } else if (newPos > pageCount - 1) {
                            setActivePage((activePage + 1) % pageCount);
                        } else {
                            setActivePage(newPos);
                        }
                        break;
                    }
                // An UP with no DOWN before it falls through to here.
                default:
                    res = super.onTouchEvent(event);
            }
        }
        return res;
    }
}
