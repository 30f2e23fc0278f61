/*
 * Shows one Event as a row with a preview image, title and start time, and on tap sends an intent
 * for the event page with the bound event attached. bind must run before a click, since onClick
 * reads the event it stores. Times use EventAdapter's shared format, and any uppercase AM or PM
 * marker is then lowercased.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

final class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Event event;
    private ImageViewTv5 previewView;
    private TextView nameView;
    private TextView timeView;

    public EventHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.name);
        previewView = (ImageViewTv5) itemView.findViewById(R.id.preview);
        timeView = (TextView) itemView.findViewById(R.id.time);
        itemView.setOnClickListener(this);
    }

    public void bind(Event event) {
        this.event = event;
        previewView.setImageEntity(event.getImage());
        nameView.setText(event.getTitle());
        String timeString = EventAdapter.dateFormat.format(event.getStartDate());
        if (timeString != null) {
            // For example, "5:30 PM" becomes "5:30 pm"; text without a marker passes through
            // unchanged.
            timeString = timeString.replace("AM", "am").replace("PM", "pm");
        }
        timeView.setText(timeString);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PageNames.eventPage);
        intent.putExtra("event", event);
        TvApplication.showHudNow().getMessenger().send(intent);

    }
}
