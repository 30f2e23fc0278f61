/*
 * Movie list adapter that inflates the deletable-item layout. Each row gets a holder that shares
 * this adapter's id set and its weak fragment reference. The set is stored as passed, so the
 * caller's later changes show in rows on their next bind.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public final class DeletableMovieAdapter extends MovieAdapter {
    /**
     * Held weakly so that rows do not keep the fragment alive; every holder receives this same
     * reference.
     */
    private final WeakReference<SelectableListFragment> fragmentRef;
    private final HashSet<String> deletableIds;

    public DeletableMovieAdapter(List<Movie> items, SelectableListFragment fragment, HashSet<String> deletableIds) {
        super(R.layout.item_video_deletable, items);

        this.fragmentRef = new WeakReference<SelectableListFragment>(fragment);
        this.deletableIds = deletableIds;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // viewType is ignored, so every row gets the same holder type.
        return new DeletableMovieViewHolder(view, deletableIds, fragmentRef);
    }
}
