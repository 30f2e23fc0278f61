/*
 * FrameLayout whose measuring and layout both pass through an AspectRatioHelper. The helper is
 * built from the XML attributes, or from the view alone when there are none. In onMeasure the
 * helper may return replacement measure specs, and in onLayout replacement bounds. A null result
 * in either step makes the frame use the specs or bounds it was given unchanged.
 */
package com.talnemex.tv5.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talnemex.widgets.AspectRatioHelper;
import com.talnemex.widgets.LayoutBounds;
import com.talnemex.widgets.MeasuredSize;

public class SizedFrameLayout extends FrameLayout {

	private final AspectRatioHelper sizer;

	public SizedFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SizedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sizer = new AspectRatioHelper(this, attrs);
	}

	public SizedFrameLayout(Context context) {
		super(context);
		sizer = new AspectRatioHelper(this);
	}

	@Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }
	
	@Override
	@SuppressLint("WrongCall")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every constructor creates the helper, so sizer is never null here.
		final MeasuredSize result = sizer.measure(widthMeasureSpec, heightMeasureSpec);
		if (null == result) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(result.getWidthSpec(), result.getHeightSpec());
		}
	}

	@Override
	@SuppressLint("WrongCall")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Non-null bounds are passed to the superclass in place of the incoming ones, so children
		// are arranged within the helper's box.
		final LayoutBounds result = sizer.computeLayout(changed, left, top, right, bottom);
		if (null == result) {
			super.onLayout(changed, left, top, right, bottom);
		} else {
			super.onLayout(changed, result.getLeft(), result.getTop(), result.getRight(), result.getBottom());
		}
	}
}
