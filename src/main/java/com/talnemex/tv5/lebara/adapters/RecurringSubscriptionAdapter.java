/*
 * Lists the items of one recurring subscription. Every row is bound with the same subscription and
 * trial and with the auto-renew listener, so a switch toggled in any row reports back to one
 * place.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.SubscriptionItem;
import com.talnemex.tv5.lebara.data.Trial;

import java.lang.ref.WeakReference;

public final class RecurringSubscriptionAdapter extends SimpleListAdapter<SubscriptionItem> {
    private final Trial trial;
    private final Subscription subscription;
    /**
     * The listener is held weakly. Once it has been collected, toggles in the rows are ignored and
     * are not reported.
     */
    private final WeakReference<AutoRenewListener> listener;

    public RecurringSubscriptionAdapter(Subscription subscription, Trial trial, AutoRenewListener listener) {
        // The rows are the subscription's own items, taken when the adapter is built.
        super(subscription.getSubscriptionItems(), R.layout.item_recurring_subscription);
        this.trial = trial;
        this.subscription = subscription;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new RecurringSubscriptionViewHolder(view);
    }

    /**
     * The same subscription, trial and listener reference go to every row, and only the item
     * changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecurringSubscriptionViewHolder) holder).bind(getItem(position), subscription, trial, listener);
    }

}
