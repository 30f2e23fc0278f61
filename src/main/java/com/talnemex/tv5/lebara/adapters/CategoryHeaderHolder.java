/*
 * Holds a category header row: bindHeader sets the title with the total count and decides whether
 * the see-all link appears, and a tap on that link sends an intent named by the stored action
 * string through the application's messenger.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;

final class CategoryHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView titleView;
    private final View seeAllView;

    /**
     * Set on each bind, so a recycled holder sends the action of the header it currently shows.
     */
    private String seeAllAction;

    public CategoryHeaderHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.title);
        seeAllView = itemView.findViewById(R.id.see_all);
        seeAllView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TvApplication.showHudNow().getMessenger().send(new Intent(seeAllAction));
    }

    public void bindHeader(String title, String seeAllAction, int totalCount, int shownCount) {
        this.seeAllAction = seeAllAction;
        // For example, title "Movies" with totalCount 12 shows "Movies (12)".
        titleView.setText(String.format("%s (%d)", title, totalCount));

        // The link appears only when fewer items are shown than exist: totalCount 12 with
        // shownCount 8 shows it, shownCount 12 hides it.
        if (shownCount < totalCount) {
            seeAllView.setVisibility(View.VISIBLE);
        } else {
            seeAllView.setVisibility(View.GONE);
        }
    }
}
