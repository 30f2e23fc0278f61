/*
 * Lists subscription items in the item_subscription layout, one SubscriptionHolder per row, bound
 * to the item at its position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.SubscriptionItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SubscriptionAdapter extends SimpleListAdapter<SubscriptionItem> {
    /**
     * Used by SubscriptionHolder for the expiry date: abbreviated weekday, day, abbreviated month
     * and four-digit year in the default locale. This is a separate instance from
     * PurchaseAdapter2's format with the same pattern.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault());

    public SubscriptionAdapter(List<SubscriptionItem> data) {
        super(data, R.layout.item_subscription);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new SubscriptionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubscriptionHolder) holder).bind(getItem(position));
    }
}
