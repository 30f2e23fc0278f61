/*
 * Wraps another list adapter and supplies its extra header view, a category title with a count and
 * a see-all link. The header is bound from the fixed title, subtitle and total given at
 * construction plus the wrapped adapter's live item count.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;

public class CategoryHeaderAdapter extends WrapperAdapter {

    private final String title;
    private final String subtitle;
    private final int itemCount;

    public CategoryHeaderAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String title, String subtitle, int itemCount) {
        super(adapter, R.layout.item_category_header);
        this.title = title;
        this.subtitle = subtitle;
        this.itemCount = itemCount;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View extraView) {
        return new CategoryHeaderHolder(extraView);
    }

    /**
     * The wrapped adapter's current count serves as the shown count, so the see-all link hides
     * once it reaches itemCount; subtitle goes in as the see-all action string.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder extraHolder, int position) {
        ((CategoryHeaderHolder) extraHolder).bindHeader(title, subtitle, itemCount, wrappedAdapter.getItemCount());
    }
}
