/*
 * Lists genres in the item_genre layout, creating a GenreViewHolder per row and binding it to the
 * genre at that position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Genre;

import java.util.List;

public final class GenreAdapter extends SimpleListAdapter<Genre> {
    public GenreAdapter(List<Genre> list) {
        super(list, R.layout.item_genre);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((GenreViewHolder) viewHolder).bind(getItem(position));
    }
}
