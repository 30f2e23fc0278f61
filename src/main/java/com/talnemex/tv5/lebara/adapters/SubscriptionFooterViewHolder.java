/*
 * Fills the subscription footer with a monthly or annual total label, the discounted total price,
 * and the next payment date, which is blank when there is none.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Subscription;

final class SubscriptionFooterViewHolder extends RecyclerView.ViewHolder {
    private final TextView totalTextView;
    private final TextView totalView;
    private final TextView nextPaymentView;

    public SubscriptionFooterViewHolder(View itemView) {
        super(itemView);
        totalTextView = (TextView) itemView.findViewById(R.id.total_text);
        totalView = (TextView) itemView.findViewById(R.id.total);
        nextPaymentView = (TextView) itemView.findViewById(R.id.next_payment);
    }

    public void bind(Subscription subscription) {
        // The label view may be absent from the layout, so it is set only when found.
        if (totalTextView != null) {
            if (subscription.isMonthly()) {
                totalTextView.setText(R.string.total_monthly);
            } else {
                totalTextView.setText(R.string.total_annual);
            }
        }

        // The total is the subscription's discounted price.
        totalView.setText(subscription.getDiscountedPrice().format(totalView.getContext()));

        // A subscription with no next payment date shows an empty text.
        if (subscription.getNextPayment() == null) {
            nextPaymentView.setText("");
        } else {
            nextPaymentView.setText(nextPaymentView.getContext().getString(R.string.next_payment_text, SubscriptionFooterAdapter.dateFormat.format(subscription.getNextPayment())));
        }
    }

}
