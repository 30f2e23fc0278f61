/*
 * Supplies a single header row built from one BundleHeaderSection, bound through
 * BundleHeaderViewHolder.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.BundleHeaderSection;
import com.talnemex.tv5.utils.FullSpanSizeLookup;

import java.util.Collections;

/**
 * Adapter holds single object of {@link BundleHeaderSection}. It represents header in landing page.
 */

public final class BundleHeaderAdapter extends SimpleListAdapter<BundleHeaderSection> {

    /**
     * Creates header adapter
     *
     * @param headerSection {@link BundleHeaderSection} that should be shown
     */
    public BundleHeaderAdapter(BundleHeaderSection headerSection) {
        // Wrapping the section in a one-element immutable list gives the adapter's list exactly
        // one item.
        super(Collections.singletonList(headerSection), R.layout.bundled_home_header);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new BundleHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BundleHeaderViewHolder) holder).bind(getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering the view type with FullSpanSizeLookup needs the RecyclerView, so it happens
        // on attach, after the superclass has handled the attach.
        FullSpanSizeLookup.markFullSpan(recyclerView, viewType);
    }
}
