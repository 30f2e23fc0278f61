package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;

final class TitleHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    /**
     * Create a specific RecyclerView.ViewHolder, and perform findViewById calls
     * cache views and what not.
     *
     * @param itemView the view of the item
     */
    public TitleHolder(View itemView) {
        super(itemView);
        // The layout must contain a TextView with id title.
        titleView = (TextView) itemView.findViewById(R.id.title);
    }

    public void bindTitle(String title) {
        titleView.setText(title);
    }
}
