package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.CategoryAdapter;

import java.util.List;

/**
 * Works with SearchSection (header row plus the wrapped results) and SearchSectionsBuilder, which
 * creates this adapter.
 */
public class SearchAdapter extends CategoryAdapter<SearchSection> {
    private final String query;

    SearchAdapter(List<SearchSection> categories, String query) {
        super(categories);
        this.query = query;
    }

    /**
     * Inflating from viewType works because the header view types are themselves layout resource
     * ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SearchSection.getViewType returns one of these two ids for position 0 of each section;
        // any other type goes to CategoryAdapter, which serves the section's own result rows.
        switch (viewType) {
            case R.layout.item_search_header:
            case R.layout.item_search_header_gray:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return new SearchHeaderHolder(itemView, query);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header branch takes the SearchSection that getViewType(position) returns for this
        // row and hands it to the holder, which reads the title, count, adapter and page name from
        // it.
        switch (getItemViewType(position)) {
            case R.layout.item_search_header:
            case R.layout.item_search_header_gray:
                ((SearchHeaderHolder) holder).bind(getViewType(position));
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }
}
