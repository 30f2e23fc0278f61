/*
 * Single-row adapter that shows one TitleSection in the landing title layout. When attached to a
 * RecyclerView, it asks FullSpanSizeLookup to mark its view type as full span on that
 * RecyclerView.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.TitleSection;
import com.talnemex.tv5.utils.FullSpanSizeLookup;

import java.util.Collections;

public class TitleSectionAdapter extends SimpleListAdapter<TitleSection> {
    public TitleSectionAdapter(TitleSection section) {
        // Collections.singletonList cannot be changed, so this adapter always has exactly one
        // item.
        super(Collections.singletonList(section), R.layout.item_landing_title);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new TitleSectionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TitleSectionHolder) holder).bindSection(getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs after super so the base class has handled the attach before the span marking is
        // applied.
        FullSpanSizeLookup.markFullSpan(recyclerView, viewType);
    }
}
