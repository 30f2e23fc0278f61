/*
 * RecyclerView whose setAdapter installs the first adapter normally and swaps in any later one
 * instead.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwappingRecyclerView extends RecyclerView {
    public SwappingRecyclerView(Context context) {
        super(context);
    }

    public SwappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwappingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() == null) {
            super.setAdapter(adapter);
        } else {
            // Passing true to swapAdapter removes and recycles the existing views, so view holders
            // are rebuilt through the new adapter.
            super.swapAdapter(adapter, true);
        }
    }
}
