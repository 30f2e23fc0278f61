/*
 * Keeps the text at the largest whole pixel size that TextSizeTester reports as fitting, searching
 * between an 8sp floor and the size last requested. Setting a size, changing the text or resizing
 * the view each reruns the search.
 */
package com.talnemex.widgets;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view that shrinks its text, from the size it was given down to 8sp at least, until the text
 * fits the view's lines and size. The largest fitting size is found by halving, with TextSizeTester
 * telling whether a size fits.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    final TextPaint textPaint;
    final RectF textBounds = new RectF();
    int layoutWidth;
    float spacingMultiplier = 1.0f;
    float spacingAdd = 0.0f;
    private final RectF availableSpace = new RectF();
    private final SizeTester sizeTester = new TextSizeTester(this);
    private float maxTextSize;
    private boolean initialized;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint(getPaint());
        maxTextSize = getTextSize();
        initialized = true;
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The requested size becomes the upper bound of the search instead of being applied
        // directly. For example, 20sp at a scaled density of 2 gives a 40px ceiling.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingMultiplier = mult;
        spacingAdd = add;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width != oldWidth || height != oldHeight) {
            adjustTextSize();
        }
    }

    private void adjustTextSize() {
        // Called by the super constructor before the fields are set up
        if (!initialized) {
            return;
        }
        // Before the first layout the width and height are 0, so nothing happens until
        // onSizeChanged supplies a real size.
        layoutWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        final int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (layoutWidth <= 0 || height <= 0) {
            return;
        }
        availableSpace.set(0, 0, layoutWidth, height);
        final int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // If maxTextSize is below the 8sp floor, the search loop never runs and the floor itself
        // is applied.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, largestFittingSize(min, (int) maxTextSize));
    }

    /**
     * Binary search that relies on fitting being monotonic in size. A negative testSize result
     * means mid fits, so the search moves above it; otherwise it moves below. For example, with
     * bounds 16 and 40 it tries 28, then 34 or 21, until the bounds cross. It returns the last
     * size that fitted, or low if none did.
     */
    private int largestFittingSize(int low, int high) {
        int best = low;
        while (low <= high) {
            final int mid = (low + high) >>> 1;
            if (sizeTester.testSize(mid, availableSpace) < 0) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return best;
    }
}
