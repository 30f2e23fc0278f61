/*
 * Shows one subscription item with its name, its price (the regular price struck through when
 * discounted), any free trial that is still running, and an auto-renew switch. bind stores the
 * item, subscription and listener that the switch callback later reads. The callback reports only
 * a user change that differs from the item's stored auto-renew value.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.SubscriptionItem;
import com.talnemex.tv5.lebara.data.Trial;

import java.lang.ref.WeakReference;
import java.util.Date;

public class RecurringSubscriptionViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private final TextView name;
    private final TextView price;
    private final TextView discountPrice;
    private final TextView trialView;
    private final CompoundButton autoRenewView;
    /**
     * Stays null until the first bind, and onCheckedChanged checks for that.
     */
    private WeakReference<AutoRenewListener> listener;

    private Subscription subscription;
    private SubscriptionItem item;

    public RecurringSubscriptionViewHolder(View itemView) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.name);
        price = (TextView) itemView.findViewById(R.id.cost);
        discountPrice = (TextView) itemView.findViewById(R.id.discount_cost);
        trialView = (TextView) itemView.findViewById(R.id.trial);
        autoRenewView = (CompoundButton) itemView.findViewById(R.id.auto_renew);
        // Registered once here, so the listener also fires when bind sets the switch from code.
        autoRenewView.setOnCheckedChangeListener(this);
    }

    /**
     * The fields are assigned before setChecked at the end, so a callback fired during bind
     * compares against this item and not the previous one.
     */
    public void bind(SubscriptionItem item, Subscription subscription, Trial trial, WeakReference<AutoRenewListener> listener) {
        this.listener = listener;
        this.item = item;
        this.subscription = subscription;

        name.setText(item.getBundle().getName());
        Context context = itemView.getContext();
        // When discounted, the regular price is struck through and the discounted one is shown
        // beside it. Otherwise the regular price goes in the discount view and the other view is
        // hidden.
        if (item.hasDiscount()) {
            price.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getRegularPrice().format(context));
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(spannableStringBuilder);
            discountPrice.setText(item.getDiscountedPrice().format(context));
        } else {
            price.setVisibility(View.GONE);
            discountPrice.setText(item.getRegularPrice().format(context));
        }

        Date startTrial = null;
        Date endTrial = null;
        // Trial dates are used only when a trial exists and reports itself available.
        if (trial != null && trial.isAvailable()) {
            startTrial = trial.getStartTime();
            endTrial = trial.getEndTime();
        }

        Date now = new Date();
        // The trial line appears only when both dates exist and the end is still in the future.
        if (startTrial != null && endTrial != null && endTrial.after(now)) {
            trialView.setVisibility(View.VISIBLE);
            int days = trial.getDurationInDays();
            // Rounds down to whole days. Example: 2.5 days left gives 2, and under a day gives 0.
            int remainDays = (int) ((endTrial.getTime() - now.getTime()) / DateUtils.DAY_IN_MILLIS);
            Resources res = trialView.getContext().getResources();
            String daysText = res.getQuantityString(R.plurals.free_days, days, days);
            String remainDaysText = res.getQuantityString(R.plurals.remain_days, remainDays, remainDays);
            trialView.setText(daysText + " (" + remainDaysText + ")");
        } else {
            trialView.setVisibility(View.GONE);
        }

        // The switch is synced to the stored value. If this fires the callback, the comparison
        // there matches and nothing is reported.
        autoRenewView.setChecked(item.isAutoRenew());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            // Only a state that differs from the item's stored flag counts as a user change worth
            // reporting.
            if (isChecked != item.isAutoRenew()) {
                AutoRenewListener l = listener.get();
                if (l != null) {
                    l.onAutoRenewChanged(subscription, item, isChecked);
                }
            }
        }
    }
}
