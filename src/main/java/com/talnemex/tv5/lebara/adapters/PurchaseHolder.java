/*
 * Fills a purchase-history row with the bundle names built by the purchase, its price formatted
 * with the view's context, and the period from purchase to expiry. The period line is shown only
 * when both dates exist.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Purchase;

import java.util.Date;

final class PurchaseHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final TextView costView;
    private final TextView periodView;

    public PurchaseHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.name);
        costView = (TextView) itemView.findViewById(R.id.cost);
        periodView = (TextView) itemView.findViewById(R.id.period);
    }

    public void bind(Purchase item) {
        nameView.setText(item.createBundlesString());
        costView.setText(item.getPrice().format(costView.getContext()));
        final Date start = item.getPurchasedAt();
        final Date end = item.getExpiresAt();
        // If either date is null, the period row is hidden with GONE. The VISIBLE call in the
        // other branch restores it on a recycled row that was hidden before. Both dates use
        // PurchaseAdapter2's pattern and are joined by " - ".
        if (start != null && end != null) {
            periodView.setText(PurchaseAdapter2.dateFormat.format(start) + " - " + PurchaseAdapter2.dateFormat.format(end));
            periodView.setVisibility(View.VISIBLE);
        } else {
            periodView.setVisibility(View.GONE);
        }
    }
}
