/*
 * A FrameLayout that places its children inside the largest landscape size it has seen, not its
 * own bounds. The remembered size is read from preferences at construction. A landscape layout
 * pass that exceeds it grows the size and writes it back. Each visible child is then positioned by
 * gravity and margins inside that area, shifted by the view's global visible offset. Passes where
 * right is less than bottom are skipped.
 */
package com.talnemex.tv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

public class PlayerViewPlaceHolder extends FrameLayout {

    /**
     * minSize holds the shorter side, used as the layout height, and maxSize the longer, used as
     * the width; both start at 0 when nothing is stored.
     */
    protected int minSize;
    protected int maxSize;

    public PlayerViewPlaceHolder(Context context) {
        this(context, null, 0);
    }

    public PlayerViewPlaceHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerViewPlaceHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int hd = Preferences.getInt("dispHv2", 0);
        int wd = Preferences.getInt("dispWv2", 0);
        minSize = Math.min(hd, wd);
        maxSize = Math.max(hd, wd);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children keep their previous positions when this returns early.
        if (right < bottom)
            return;

        final Point globalOffset = getGlobalOffset();

        // Example: stored 1920x1080 and a pass with bottom 1200 raises minSize to 1200 and saves
        // 1920x1200; a smaller pass such as 1280x720 changes nothing.
        if (bottom > minSize) {
            minSize = bottom;
            saveDisplaySize(maxSize, minSize);
        }

        // Both checks can fire in one pass, saving twice.
        if (right > maxSize) {
            maxSize = right;
            saveDisplaySize(maxSize, minSize);
        }

        // Children are placed in maxSize by minSize, whatever the current bounds.
        final int viewWidth = maxSize;
        final int viewHeight = minSize;

        final int count = getChildCount();
        // padding is not taken into account
        final int parentLeft = 0;
        final int parentRight = viewWidth - 0;

        final int parentTop = 0;
        final int parentBottom = viewHeight - 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

                final int width = measuredWidthOf(child);
                final int height = measuredHeightOf(child);

                int childLeft;
                int childTop;
                int gravity = lp.gravity;
                // -1 means no gravity was set; it defaults to top-start.
                if (gravity == -1) {
                    gravity = Gravity.TOP | Gravity.START;
                }

                final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                // The horizontal mask drops the relative-direction bit, so START falls to LEFT and
                // END to RIGHT; layout direction is not consulted.
                switch (horizontalGravity) {
                    case Gravity.CENTER_HORIZONTAL:
                        // Centering ignores margins. Example: area width 1920 and child width 1280
                        // give left 320.
                        childLeft = (parentRight + parentLeft - width) / 2;
                        break;
                    case Gravity.RIGHT:
                        childLeft = parentRight - width - lp.rightMargin;
                        break;
                    case Gravity.LEFT:
                    default:
                        childLeft = parentLeft + lp.leftMargin;
                }

                switch (verticalGravity) {
                    case Gravity.TOP:
                        childTop = parentTop + lp.topMargin;
                        break;
                    case Gravity.CENTER_VERTICAL:
                        childTop = (parentBottom + parentTop - height) / 2;
                        break;
                    case Gravity.BOTTOM:
                        childTop = parentBottom - height - lp.bottomMargin;
                        break;
                    default:
                        childTop = parentTop + lp.topMargin;
                }

                // Subtracting the view's top-left in root coordinates makes the area start at the
                // root's origin. Example: a view at y=100 with top gravity gets childTop -100.
                childLeft -= globalOffset.x;
                childTop -= globalOffset.y;

                AppLog.debug("PlayerViewPlaceHolder", "layout: " + childLeft + "/" + childTop + "/" + (childLeft + width) + "/" + (childTop + height) + " gravity: hor/vert - " + horizontalGravity + "/" + verticalGravity);

                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
    }

    /**
     * Overridable hook for subclasses to supply a child height other than the measured one.
     */
    protected int measuredHeightOf(View vw) {
        return vw.getMeasuredHeight();
    }

    /**
     * Width counterpart of measuredHeightOf.
     */
    protected int measuredWidthOf(View vw) {
        return vw.getMeasuredWidth();
    }

    private void saveDisplaySize(int wd, int hd) {
        // Equal sides are not saved. Otherwise the shorter side is always written to the height
        // key and the longer to the width key.
        if (hd != wd) {
            int aMax = Math.max(wd, hd);
            Preferences.putInt("dispHv2", Math.min(wd, hd));
            Preferences.putInt("dispWv2", aMax);
        }
    }

    protected Point getGlobalOffset() {
        Point offset = new Point();
        // Only the offset is used; the Rect is discarded.
        getGlobalVisibleRect(new Rect(), offset);
        return offset;
    }

}
