/*
 * Collects search sections in insertion order and builds a SearchAdapter over them together with
 * the query. The two add methods differ only in header style: 1 selects the gray header layout and
 * 0 the plain one. Each add returns this so calls can be chained.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public final class SearchSectionsBuilder {
    private ArrayList<SearchSection> sections = new ArrayList<>();

    public SearchSectionsBuilder() {
    }

    public SearchSectionsBuilder addGraySection(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String title, int count, String pageToGo) {
        sections.add(new SearchSection(adapter, title, count, pageToGo, 1));
        return this;
    }

    public SearchSectionsBuilder addSection(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String title, int count, String pageToGo) {
        sections.add(new SearchSection(adapter, title, count, pageToGo, 0));
        return this;
    }

    public SearchAdapter build(String query) {
        return new SearchAdapter(sections, query);
    }
}
