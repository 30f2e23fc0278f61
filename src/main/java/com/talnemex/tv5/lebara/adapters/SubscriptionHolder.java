/*
 * Fills a subscription row with the bundle name, its price and an optional end date. When a
 * discount applies and actually changes the price, the regular price is struck through beside the
 * discounted one. Otherwise only the regular price appears, in the discount slot. The end line
 * appears only when an expiry date exists, and every branch sets visibility explicitly because
 * rows are recycled.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Price;
import com.talnemex.tv5.lebara.data.SubscriptionItem;

import java.util.Date;

final class SubscriptionHolder extends RecyclerView.ViewHolder {
    private final TextView costView;
    private final TextView nameView;
    private final TextView endsView;
    private final TextView discountCostView;

    public SubscriptionHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.name);
        costView = (TextView) itemView.findViewById(R.id.cost);
        discountCostView = (TextView) itemView.findViewById(R.id.discount_cost);
        endsView = (TextView) itemView.findViewById(R.id.ends);
    }

    public void bind(SubscriptionItem item) {
        nameView.setText(item.getBundle().getName());
        Context context = itemView.getContext();
        // Both tests are needed. A discount whose discounted price equals the regular price falls
        // to the else branch, so the same amount is never shown twice with one struck through.
        if (item.hasDiscount() && !Price.equals(item.getRegularPrice(), item.getDiscountedPrice())) {
            costView.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getRegularPrice().format(context));
            // The strikethrough covers the whole formatted price, from 0 to its length.
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either end.
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            costView.setText(spannableString);
            discountCostView.setText(item.getDiscountedPrice().format(context));
        } else {
            costView.setVisibility(View.GONE);
            // discountCostView doubles as the main price slot, so it gets text in both branches
            // while costView is hidden here.
            discountCostView.setText(item.getRegularPrice().format(context));
        }
        Date time = item.getExpiresAt();
        if (time == null) {
            endsView.setVisibility(View.GONE);
        } else {
            endsView.setVisibility(View.VISIBLE);
            // The end_at string resource receives the formatted expiry date as its format
            // argument.
            endsView.setText(endsView.getContext().getString(R.string.end_at, SubscriptionAdapter.dateFormat.format(time)));
        }
    }
}
