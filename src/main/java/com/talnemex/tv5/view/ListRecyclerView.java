/*
 * RecyclerView set up from XML attributes: it reads an orientation, a divider size in pixels and a
 * wrap-content switch from the styled attributes. It then installs either a plain
 * LinearLayoutManager or a WrapContentLinearLayoutManager, and a LinearSpacingDecoration that uses
 * the divider size as the gap between items. Because it extends SwappingRecyclerView, later
 * adapter changes swap in place rather than reset.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.lebara.lebaraplay.R;

public class ListRecyclerView extends SwappingRecyclerView {
    public ListRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = super.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ListRecyclerView, defStyleAttr, 0);
        int orientation;
        int dividerSize;
        boolean allowWrapContent;
        try {
            // Defaults are vertical orientation, no divider gap and the plain layout manager.
            orientation = typedArray.getInt(R.styleable.ListRecyclerView_android_orientation, LinearLayoutManager.VERTICAL);
            dividerSize = typedArray.getDimensionPixelOffset(R.styleable.ListRecyclerView_dividerSize, 0);
            allowWrapContent = typedArray.getBoolean(R.styleable.ListRecyclerView_allowWrapContent, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws; every value is held in a local first.
            typedArray.recycle();
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            setFocusableInTouchMode(false);
        }
        if (allowWrapContent) {
            setLayoutManager(new WrapContentLinearLayoutManager(super.getContext(), orientation, false));
        } else {
            setLayoutManager(new LinearLayoutManager(super.getContext(), orientation, false));
        }
        addItemDecoration(new LinearSpacingDecoration(dividerSize, orientation));
    }
}
