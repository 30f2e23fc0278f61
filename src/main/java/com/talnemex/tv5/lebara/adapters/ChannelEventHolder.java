/*
 * Renders an EventWithChannel as a row with its start time, subtitle and poster, and on tap sends
 * an intent for the event page carrying the bound event. bind stores the event that onClick later
 * reads, so the row must be bound before it is clicked. The start time is formatted with the
 * shared date format held by ReminderAdapter.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.EventWithChannel;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

public class ChannelEventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Protected so subclasses can read the event last passed to bind; it is null until the first
     * bind.
     */
    protected EventWithChannel event;
    private final TextView timeView;
    private final TextView subtitleView;
    private final ImageViewTv5 posterView;

    public ChannelEventHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.time);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PageNames.eventPage);
        intent.putExtra("event", event);
        TvApplication.showHudNow().getMessenger().send(intent);

    }

    public void bind(EventWithChannel event, boolean expanded) {
        this.event = event;

        timeView.setText(ReminderAdapter.dateFormat.format(event.getStartDate()));
        subtitleView.setText(event.getSubtitle());
        posterView.setImageEntity(event.getImage());
    }
}
