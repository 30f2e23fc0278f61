/*
 * Binds a subscription header row and sends a navigation intent when its button is clicked. The
 * header text depends on which content kinds the section has, and the row can also show a
 * discounted price and a count of free trial days. The constructor finds the views and may hide
 * the button, then bind fills the views for one section. On click, the holder picks the
 * destination page from whether the auth manager holds a device token and sends it through the
 * application's messenger.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.BundleHeaderSection;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.app.TvApplication;

final class BundleHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView headerView;
    private final TextView costView;
    private final TextView trialView;

    public BundleHeaderViewHolder(View itemView) {
        super(itemView);
        this.headerView = (TextView) itemView.findViewById(R.id.header);
        this.costView = (TextView) itemView.findViewById(R.id.cost);
        this.trialView = (TextView) itemView.findViewById(R.id.trial_period);

        // The button is hidden when the subscriptions_enabled boolean resource is false, but the
        // listener below is still attached to it.
        if (!itemView.getContext().getResources().getBoolean(R.bool.subscriptions_enabled)) {
            itemView.findViewById(R.id.find_out_more).setVisibility(View.GONE);
        }
        itemView.findViewById(R.id.find_out_more).setOnClickListener(this);
    }

    public void bind(BundleHeaderSection section) {
        // Order matters because the first test wins: a section with neither movies nor channels
        // gets the TV text. Only a section with both gets the combined text.
        if (!section.isHasMovies()) {
            this.headerView.setText(itemView.getContext().getString(R.string.subscribe_for_tv_by_language, section.getLanguage()));
        } else if (!section.isHasChannels()) {
            this.headerView.setText(itemView.getContext().getString(R.string.subscribe_for_movies_by_language, section.getLanguage()));
        } else {
            this.headerView.setText(itemView.getContext().getString(R.string.subscribe_for_tv_and_movies_by_language, section.getLanguage()));
        }

        // This stays 0 when there is no offer, so the trial line is hidden in that case too.
        int trialPeriod = 0;
        if (section.getOffer() != null) {
            costView.setVisibility(View.VISIBLE);
            // The shown cost is the offer's discounted price, formatted with the row's context.
            costView.setText(itemView.getContext().getString(R.string.bundled_header_cost, section.getOffer().getDiscountedPrice().format(itemView.getContext())));
            trialPeriod = section.getOffer().getTrialInDays();
        } else {
            costView.setVisibility(View.GONE);
        }

        // Example: a 7-day trial picks the plural form for quantity 7 and passes 7 as the format
        // argument. A value of 0 or less hides the view.
        if (trialPeriod > 0) {
            trialView.setVisibility(View.VISIBLE);
            trialView.setText(trialView.getContext().getResources().getQuantityString(R.plurals.bundled_header_days_free, trialPeriod, trialPeriod));
        } else {
            trialView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With a device token the subscribe page opens; without one the sign-in page opens.
        Intent intent = new Intent(AuthManager.getInstance().hasDeviceToken() ? PageNames.subscribePage : PageNames.signInPage);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
