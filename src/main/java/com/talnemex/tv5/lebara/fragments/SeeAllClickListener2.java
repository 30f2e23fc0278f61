/*
 * Click handler for a "see all" button: builds an intent with its page action, adds the fragment's
 * query as read at click time, and has the fragment send it.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.view.View;

class SeeAllClickListener2 implements View.OnClickListener {
    final SearchResultsFragment fragment;
    private String action;

    SeeAllClickListener2(SearchResultsFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(action);
        intent.putExtra("query", fragment.query);
        fragment.sendIntent(intent);
    }
}
