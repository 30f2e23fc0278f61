/*
 * Wraps another adapter through FooterAdapter and adds an extra view built from
 * item_recurring_footer. That view shows the subscription's total and next payment date.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.FooterAdapter;
import com.talnemex.tv5.lebara.data.Subscription;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class SubscriptionFooterAdapter extends FooterAdapter {
    /**
     * Used by the footer holder for the next payment date. It writes the short weekday, day, short
     * month and four-digit year.
     */
    final static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault());

    private final Subscription subscription;

    public SubscriptionFooterAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped, Subscription subscription) {
        super(wrapped, R.layout.item_recurring_footer);
        this.subscription = subscription;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View view) {
        return new SubscriptionFooterViewHolder(view);
    }

    /**
     * The position is ignored, and every footer shows the subscription given to the constructor.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubscriptionFooterViewHolder) holder).bind(subscription);
    }


}
