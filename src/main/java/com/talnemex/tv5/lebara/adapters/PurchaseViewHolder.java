/*
 * Fills one purchase row with its price, start date, time left and end date, and the title from
 * getTitle. Subclasses replace getTitle to change the name shown. The bound purchase is kept for
 * their click handling.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Purchase;

import java.util.Date;

class PurchaseViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView priceView;
    public final TextView purchasedView;
    public final TextView expirationView;
    public final TextView expiredAtView;
    protected Purchase purchase;

    public PurchaseViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.name);
        priceView = (TextView) view.findViewById(R.id.price);
        purchasedView = (TextView) view.findViewById(R.id.purchased);
        expirationView = (TextView) view.findViewById(R.id.expiration);
        expiredAtView = (TextView) view.findViewById(R.id.expired_at);
    }

    /**
     * Every field is either set or cleared, so a recycled row never shows stale dates.
     */
    public void bind(Purchase purchase) {
        this.purchase = purchase;
        priceView.setText(purchase.getPrice().format(priceView.getContext()));

        Date purchasedAt = purchase.getPurchasedAt();
        if (purchasedAt == null) {
            purchasedView.setText("");
        } else {
            purchasedView.setText(purchasedView.getContext().getString(R.string.start_at, PurchaseAdapter.shortDateFormat.format(purchasedAt)));
        }

        Date expiresAt = purchase.getExpiresAt();
        if (expiresAt != null) {
            Date now = new Date();
            // Once the expiry time has passed, the row shows "expired" in place of a day count.
            if (now.after(expiresAt)) {
                expirationView.setText(R.string.expired);
            } else {
                // Integer division rounds down. Example: 36 hours left gives 1, and less than 24
                // hours gives 0, which is passed to the plural lookup as is.
                int leftDays = (int) ((expiresAt.getTime() - now.getTime()) / DateUtils.DAY_IN_MILLIS);
                expirationView.setText(expirationView.getContext().getResources().
                        getQuantityString(R.plurals.days_left, leftDays, leftDays));
            }
            expiredAtView.setText(expiredAtView.getContext().getString(R.string.end_at, PurchaseAdapter.shortDateFormat.format(expiresAt)));
        } else {
            // With no expiry date, both expiry views are emptied.
            expiredAtView.setText("");
            expirationView.setText("");
        }

        // The title is set last, after purchase is stored. An override can read the field as well
        // as its argument.
        nameView.setText(getTitle(purchase));
    }

    /**
     * The default title is the purchase's bundles string.
     */
    protected String getTitle(Purchase purchase) {
        return purchase.createBundlesString();
    }
}
