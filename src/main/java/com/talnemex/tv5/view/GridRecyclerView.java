/*
 * RecyclerView with a grid layout manager set up from the android numColumns, columnWidth,
 * verticalSpacing and horizontalSpacing attributes. A positive numColumns fixes the span count. If
 * numColumns stays at -1 and columnWidth is positive, every measure pass resets the span count to
 * the number of columns that fit; otherwise one span is used. A GridSpacingDecoration is added
 * only when either spacing is positive.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.lebara.lebaraplay.R;

public class GridRecyclerView extends SwappingRecyclerView {

    float verticalSpacing = 0;

    float horizontalSpacing = 0;

    private float columnWidth = 0;

    private int numColumns = -1;

    final GridLayoutManager layoutManager;

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.GridRecyclerView,
                defStyle, 0);
        try {
            numColumns = a.getInt(R.styleable.GridRecyclerView_android_numColumns, numColumns);
            columnWidth = a.getDimension(R.styleable.GridRecyclerView_android_columnWidth, columnWidth);
            verticalSpacing = a.getDimension(R.styleable.GridRecyclerView_android_verticalSpacing, verticalSpacing);
            horizontalSpacing = a.getDimension(R.styleable.GridRecyclerView_android_horizontalSpacing, horizontalSpacing);
        } finally {
            a.recycle();
        }
        // A numColumns of 0 or -1 starts with one span; only -1 enables the width-based count in
        // onMeasure.
        layoutManager = new GridLayoutManager(getContext(), numColumns > 0 ? numColumns : 1);
        setLayoutManager(layoutManager);

        if (verticalSpacing > 0 || horizontalSpacing > 0) {
            addItemDecoration(new GridSpacingDecoration(this));
        }
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (numColumns == -1) {
            if (columnWidth > 0) {
                // Example: a measured width of 1000 px with columnWidth 300 gives 3.33, truncated
                // to 3 spans; 200 px gives 0.67, raised to 1 by the max.
                int spanCount = (int) Math.max(1, getMeasuredWidth() / columnWidth);
                layoutManager.setSpanCount(spanCount);
            }
        }
    }
}
