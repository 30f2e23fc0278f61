/*
 * Per-child layout params for the vertical pager, filled in two ways. The no-argument constructor
 * gives a child that matches its parent, with gravity 0. The XML constructor reads gravity from
 * the first entry of VerticalViewPager.LAYOUT_ATTRS and falls back to Gravity.TOP.
 */
package com.talnemex.widgets.verticalpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

//Styleable layout params of the vertical pager children
public class VerticalPagerLayoutParams extends ViewGroup.LayoutParams
{
    public int gravity;
    public boolean isDecor;

    float widthFactor = 0.f;
    float offset = 0.f;

    boolean needsMeasure;

    int position;

    int childIndex;

    public VerticalPagerLayoutParams()
    {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public VerticalPagerLayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
        // Index 0 is the first attribute in LAYOUT_ATTRS; recycle returns the TypedArray once the
        // value has been read.
        gravity = a.getInteger(0, Gravity.TOP);
        a.recycle();
    }
}
