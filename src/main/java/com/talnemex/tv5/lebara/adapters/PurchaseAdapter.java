/*
 * Lists purchases with two row kinds. A purchase with a movie gets a movie row, and any other
 * purchase gets a subscription row. The view type is the layout id itself, so one value picks both
 * the layout and the holder class.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Purchase;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class PurchaseAdapter extends SimpleListAdapter<Purchase> {

    /**
     * Shared by the purchase holders for start and end dates. It writes the day without padding
     * and a two-digit month and year.
     */
    final static Format shortDateFormat = new SimpleDateFormat("d/MM/yy", Locale.getDefault());

    public PurchaseAdapter(List<Purchase> items) {
        super(items, R.layout.item_purchase);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Any view type other than item_purchase, which here means item_subscription_purchase,
        // gets the plain holder.
        return viewType == R.layout.item_purchase ?
                new PurchaseMovieViewHolder(view) :
                new PurchaseViewHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // The view type already is the layout id, so it is returned as is.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // The choice is made on getMovie() being null. A movie row is therefore only built for
        // purchases whose movie is set, and PurchaseMovieViewHolder relies on that.
        return getItem(position).getMovie() == null ? R.layout.item_subscription_purchase : R.layout.item_purchase;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((PurchaseViewHolder) viewHolder).bind(getItem(position));
    }
}
