/*
 * Lists the account's purchases through the base list fragment, which pages the items in with
 * loader 35 and binds them with PurchaseAdapter. The fragment adds its own layout and an empty
 * view that shows whenever the base class reports no items.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.lebara.adapters.PurchaseAdapter;
import com.talnemex.tv5.lebara.data.Purchase;

import java.util.ArrayList;

/**
 * Every purchase of the account, rentals and subscriptions, loaded in pages by loader 35.
 */
public class PurchaseHistoryFragment extends LightFontListFragment<Purchase> {
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.payment_history);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout, which has to contain the empty view found in bindViews.
        return inflater.inflate(R.layout.fragment_purchase_history, container, false);
    }

    @Override
    protected void bindViews(View container) {
        super.bindViews(container);
        // Found after super.bindViews, which binds the list's own views.
        emptyView = container.findViewById(R.id.empty);
    }

    @Override
    protected int getLoaderId() {
        return 35;
    }

    @Override
    protected ItemsAdapter<Purchase> createItemLoader(ArrayList<Purchase> items) {
        return new PurchaseAdapter(items);
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        super.onEmptyStateChanged(empty);
        // Relies on bindViews having run first, since emptyView is set there.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
