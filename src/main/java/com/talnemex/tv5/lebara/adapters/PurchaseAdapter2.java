/*
 * Lists Purchase items in the subscription-history row layout, creating a PurchaseHolder per row
 * and binding the purchase at each position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Purchase;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class PurchaseAdapter2 extends SimpleListAdapter<Purchase> {
    /**
     * Used by PurchaseHolder for both ends of the period: abbreviated weekday, day number,
     * abbreviated month and four-digit year, in the default locale.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault());

    public PurchaseAdapter2(List<Purchase> data) {
        super(data, R.layout.item_subscription_history);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new PurchaseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PurchaseHolder) holder).bind(getItem(position));
    }
}
