/*
 * ScrollView that hands vertical drags to a nested scrollable view once it is scrolled to its own
 * bottom, and forwards scroll changes to an optional ScrollListener. At the bottom, each move asks
 * canScrollView whether the inner view, or a child under the finger, can scroll in the direction
 * the drag pushes the content. If so, the inner view gets a synthetic ACTION_DOWN and, once it
 * accepts, every later event. When the inner view can no longer scroll, a synthetic down goes to
 * this view so its own scrolling resumes.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.talnemex.widgets.verticalpager.EdgeAwareWebView;

public class CustomScrollView extends ScrollView {

    /**
     * Y of the last event this view handled itself; it is not updated while events go to the inner
     * view, so the direction is then measured from that earlier point.
     */
    private float lastTouchY;

    private View innerScrollView;

    /**
     * True while the inner view has accepted a synthetic ACTION_DOWN and receives the gesture.
     */
    private boolean innerTouchActive;

    private ScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollViewListener(ScrollListener scrollViewListener) {
        scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setInnerScroll(View innerScroll) {
        this.innerScrollView = innerScroll;
        // Resetting the flag means a newly set inner view starts with no gesture handed to it.
        this.innerTouchActive = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (null != innerScrollView) {
            // Once this view is scrolled to the bottom, touches go to the inner scroll
            if (!ViewCompat.canScrollVertically(this, 1)) {

                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    float evY = ev.getY();
                    float directionY = evY - lastTouchY;
                    // Example: a finger moving from y=300 to y=280 gives directionY -20 and
                    // direction -1, and canScrollView then asks whether content can scroll further
                    // down (canScrollVertically with 1).
                    int direction = (directionY < 0) ? -1 : 1;
                    if (canScrollView(innerScrollView, false, direction, (int) ev.getX(), (int) evY)) {
                        if (!innerTouchActive) {
                            MotionEvent downEvent = MotionEvent.obtain(ev);
                            downEvent.setAction(MotionEvent.ACTION_DOWN);
                            // The inner view takes over only if it accepts the synthetic down.
                            innerTouchActive = innerScrollView.dispatchTouchEvent(downEvent);
                        }
                    } else if (innerTouchActive) {
                        innerTouchActive = false;
                        MotionEvent downEvent = MotionEvent.obtain(ev);
                        downEvent.setAction(MotionEvent.ACTION_DOWN);
                        // The synthetic down restarts this view's own drag tracking at the current
                        // point, so it carries on from where the inner view stopped.
                        super.dispatchTouchEvent(downEvent);
                    }
                }

                if (innerTouchActive) {

                    // Keeps ancestors from intercepting while the inner view scrolls.
                    requestDisallowInterceptTouchEvent(true);
                    return innerScrollView.dispatchTouchEvent(ev);
                }
            }

            lastTouchY = ev.getY();
        }

        try {
            // Exceptions from the normal dispatch are swallowed and the event is reported as not
            // handled.
            result = super.dispatchTouchEvent(ev);
        } catch (Exception ignored) {
        }
        return result;
    }

    // Checks whether the view or one of its children under the point can scroll in the given direction
    protected boolean canScrollView(View v, boolean checkV, int direction, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // Children are tried topmost first; the point is shifted by this group's scroll
                // offset and into the child's own coordinates before the recursive check.
                if ((x + scrollX) >= child.getLeft()
                        && (x + scrollX) < child.getRight()
                        && (y + scrollY) >= child.getTop()
                        && (y + scrollY) < child.getBottom()
                        && canScrollView(child, true, direction,
                        x + scrollX - child.getLeft(),
                        y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // An EdgeAwareWebView decides through its own edge check, even at the top call; other
        // views count only when checkV is true, so the outermost view is judged by its children
        // alone.
        return v instanceof EdgeAwareWebView ?
                ((EdgeAwareWebView) v).canScrollInDirection(-direction) :
                (checkV && ViewCompat.canScrollVertically(v, -direction));
    }
}
