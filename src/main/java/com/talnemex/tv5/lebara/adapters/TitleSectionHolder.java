/*
 * Caches the title TextView once and sets it from the TitleSection's title on each bind.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.TitleSection;

final class TitleSectionHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public TitleSectionHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
    }

    public void bindSection(TitleSection item) {
        titleView.setText(item.getTitle());
    }
}
