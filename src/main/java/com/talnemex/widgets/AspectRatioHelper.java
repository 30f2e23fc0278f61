/*
 * Forces a view's size to a width-to-height ratio during measure and layout. measure classifies
 * the view by walking up its layout params. If the effective width is not WRAP_CONTENT but the
 * height is, the height is derived from an exact width; in the reverse case the width is derived
 * from an exact height. computeLayout reuses the mode that measure stores, so measure must run
 * first for computeLayout to act. Each method returns one reused result object per helper, or null
 * when the view's own sizing should stand.
 */
package com.talnemex.widgets;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.talnemex.baselib.StyleableRes;

public class AspectRatioHelper {
    // Height is derived from the width
    private static final int ROW_AND_SPAN_SPEC_UTILS_AUTO = 2;
    // Width is derived from the height
    private static final int COLUMN_AND_SPAN_SPEC_UTILS_AUTO = 1;

    /**
     * Exact target width/height ratio, where 0 means unset; when it is nonzero it wins over
     * maxAspectRatio as the ratio used to derive sizes.
     */
    private float aspectRatio;
    /**
     * Upper bound on width/height. It is used as the deriving ratio only while aspectRatio is 0,
     * and it is always checked by isWithinRatio when positive.
     */
    private float maxAspectRatio;
    private final View view;
    /**
     * Reused by obtainMeasuredSize, so each measure result is overwritten in place by the next
     * one.
     */
    private MeasuredSize measuredSize;
    private LayoutBounds layoutRect;
    /**
     * Set on every measure call from getAspectMode; 0 makes both measure and computeLayout return
     * null.
     */
    private int aspectMode;

    public AspectRatioHelper(View view, AttributeSet attrs) {
        // With defStyleAttr and defStyleRes both 0, the values come only from the XML attributes
        // and the theme.
        TypedArray a =
                view.getContext().getTheme().obtainStyledAttributes(
                        attrs,
                        StyleableRes.ViewSize,
                        0, 0);
        this.view = view;

        try {
            aspectRatio = a.getFloat(StyleableRes.ViewSize_aspect_ratio, 0F);
            maxAspectRatio = a.getFloat(StyleableRes.ViewSize_max_aspect_ratio, 0F);
        } finally {
            // Recycling in finally returns the TypedArray even if a getFloat call throws.
            a.recycle();
        }
    }

    /**
     * Both ratios start at 0, so the helper has no effect until a setter supplies a positive
     * value.
     */
    public AspectRatioHelper(View view) {
        this.view = view;
        aspectRatio = 0F;
        maxAspectRatio = 0F;
    }

    /**
     * Only stores the value; it takes effect on the next measure.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setMaxAspectRatio(float maxAspectRatio) {
        this.maxAspectRatio = maxAspectRatio;
    }

    /**
     * Returns replacement measure specs for the caller to use, or null to keep the incoming ones.
     * Only an EXACTLY spec on the fixed side is used; AT_MOST or UNSPECIFIED falls through to
     * null.
     */
    public MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec) {
        aspectMode = getAspectMode(view);
        if (aspectMode == 0) {
            return null;
        }

        final float ratio = aspectRatio == 0 ? maxAspectRatio : aspectRatio;

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (aspectMode == ROW_AND_SPAN_SPEC_UTILS_AUTO && widthMode == View.MeasureSpec.EXACTLY) {
            // Derive the height from the fixed width
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A zero width would give a zero height, so the original specs are kept instead.
            if (width == 0) {
                return null;
            }
            // Example: width 300 with ratio 1.5 gives height 200; the cast truncates toward zero.
            int height = (int) (width / ratio);
            return obtainMeasuredSize(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        } else if (aspectMode == COLUMN_AND_SPAN_SPEC_UTILS_AUTO && heightMode == View.MeasureSpec.EXACTLY) {
            // Derive the width from the fixed height
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (height == 0) {
                return null;
            }
            // Example: height 200 with ratio 1.5 gives width 300.
            int width = (int) (height * ratio);
            return obtainMeasuredSize(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the bounds already match the ratio; otherwise it keeps left and top and
     * moves only bottom or right. The changed flag is not read.
     */
    public LayoutBounds computeLayout(boolean changed, int left, int top, int right, int bottom) {
        if (aspectMode == 0) {
            return null;
        }

        int width = right - left;
        int height = bottom - top;
        if (isWithinRatio(width, height, aspectRatio, maxAspectRatio)) {
            return null;
        }

        final float ratio = aspectRatio == 0 ? maxAspectRatio : aspectRatio;

        if (aspectMode == ROW_AND_SPAN_SPEC_UTILS_AUTO) {
            // Derive the bottom from the width
            int newBottom = (int) (width / ratio + top);
            return obtainLayoutRect(left, top, right, newBottom);
        } else if (aspectMode == COLUMN_AND_SPAN_SPEC_UTILS_AUTO) {
            // Derive the right edge from the height
            int newRight = (int) (ratio * height + left);
            return obtainLayoutRect(left, top, newRight, bottom);
        } else {
            return null;
        }
    }

    private MeasuredSize obtainMeasuredSize(int widthSpec, int heightSpec) {
        if (measuredSize == null) {
            measuredSize = new MeasuredSize(widthSpec, heightSpec);
        } else {
            measuredSize.width = widthSpec;
            measuredSize.height = heightSpec;
        }

        return measuredSize;
    }

    /**
     * Like obtainMeasuredSize, this overwrites one shared LayoutBounds, so earlier returned bounds
     * change too.
     */
    private LayoutBounds obtainLayoutRect(int l, int t, int r, int b) {
        if (layoutRect == null) {
            layoutRect = new LayoutBounds(l, t, r, b);
        } else {
            layoutRect.top = t;
            layoutRect.bottom = b;
            layoutRect.left = l;
            layoutRect.right = r;
        }

        return layoutRect;
    }


    private int getAspectMode(View view) {
        if (aspectRatio > 0 || maxAspectRatio > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Walk up while the view matches its parent in both directions
            for (View v = view; lp != null; ) {
                width = lp.width;
                height = lp.height;

                final boolean bothMatch = width == ViewGroup.LayoutParams.MATCH_PARENT
                        && height == ViewGroup.LayoutParams.MATCH_PARENT;
                if (bothMatch) {
                    ViewParent parent = v.getParent();
                    if (parent instanceof ViewGroup) {
                        v = (ViewGroup) parent;
                        lp = v.getLayoutParams();
                        continue;
                    } else {
                        lp = null;
                    }
                } else {
                    lp = null;
                }
            }

            // MATCH_PARENT and exact sizes both count as fixed. Params of width MATCH_PARENT and
            // height WRAP_CONTENT give row mode. Both fixed, both wrapping, or no params at all
            // (both stay MATCH_PARENT) give 0.
            boolean fixedWidth = width != ViewGroup.LayoutParams.WRAP_CONTENT;
            boolean fixedHeight = height != ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!fixedHeight && fixedWidth) {
                return ROW_AND_SPAN_SPEC_UTILS_AUTO;
            } else if (fixedHeight && !fixedWidth) {
                return COLUMN_AND_SPAN_SPEC_UTILS_AUTO;
            }
        }
        return 0;
    }

    /**
     * Returns false when a side is 0 or no ratio is set, which makes computeLayout adjust.
     * aspectRatio is matched with a 3-pixel width tolerance: width 300, height 200 and ratio 1.5
     * give 297/200=1.485 and 303/200=1.515, which bracket 1.5, so it passes.
     */
    private boolean isWithinRatio(int width, int height, float aspectRatio, float maxAspectRatio) {
        if (height == 0 || width == 0 || (aspectRatio == 0 && maxAspectRatio == 0)) {
            return false;
        }
        if (aspectRatio > 0) {
            if ((float) (width - 3) / height > aspectRatio || (float) (width + 3) / height < aspectRatio) {
                return false;
            }
        }
        if (maxAspectRatio > 0) {
            // The maximum is checked exactly, with no pixel tolerance.
            if ((float) width / height > maxAspectRatio) {
                return false;
            }
        }
        return true;
    }
}
