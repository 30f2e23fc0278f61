/*
 * Wraps another adapter through WrapperAdapter, supplying a SectionHeaderViewHolder for the extra
 * view and binding it to one ItemsSection. The two-argument constructor uses item_category_header
 * as that view's layout.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.data.ItemsSection;

public class SectionHeaderAdapter extends WrapperAdapter {
    private final ItemsSection section;

    /**
     * The wrapped adapter provides the section's item rows; this class only adds the header.
     */
    public SectionHeaderAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ItemsSection section) {
        this(adapter, R.layout.item_category_header, section);
    }

    public SectionHeaderAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int itemLayoutId, ItemsSection section) {
        super(adapter, itemLayoutId);
        this.section = section;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((SectionHeaderViewHolder) viewHolder).bind(section);
    }


}
