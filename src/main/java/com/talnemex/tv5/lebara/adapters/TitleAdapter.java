/*
 * Wraps another adapter through WrapperAdapter and adds one extra row, inflated from the given
 * layout, that shows a fixed title string. The layout must contain a TextView with id title, which
 * TitleHolder looks up.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv5.adapter.WrapperAdapter;

public class TitleAdapter extends WrapperAdapter {
    private final String title;

    /**
     * @param wrapped The adapter to wrap
     */
    public TitleAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped, int layoutId, String title) {
        super(wrapped, layoutId);
        this.title = title;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View itemView) {
        return new TitleHolder(itemView);
    }

    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TitleHolder) holder).bindTitle(title);
    }
}
