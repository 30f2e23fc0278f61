/*
 * One titled block of search results. It wraps a result adapter as a Category and puts a header
 * row before its items. Positions inside the section are shifted by one: index 0 is the header and
 * the wrapped items follow.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.Category;

public class SearchSection extends Category {
    public final String title;
    public final int count;
    public final String pageName;
    public final int style;

    public SearchSection(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String title, int count, String pageName, int style) {
        super(adapter);
        this.title = title;
        this.count = count;
        this.pageName = pageName;
        this.style = style;
    }

    @Override
    public int getCount() {
        int count = super.getCount();

        // An empty section reports 0 rather than 1, so no header appears without results; 3
        // results give a count of 4.
        if (count == 0) {
            return 0;
        } else {
            return count + 1;
        }
    }

    @Override
    public int getViewType(int position) {
        if (position == 0) {
            return style == 1 ? R.layout.item_search_header_gray : R.layout.item_search_header;
        } else {
            // Section row 1 maps to item 0 of the wrapped adapter.
            return super.getViewType(position - 1);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Shifts back by one, as getViewType does, so section row 1 binds wrapped item 0.
        super.bindViewHolder(holder, position - 1);
    }
}
