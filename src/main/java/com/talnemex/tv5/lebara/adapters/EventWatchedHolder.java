/*
 * Shows a watched programme entry with preview image, title and start time, and opens the event
 * page when tapped; removal selection comes from the base class, which calls onClick only outside
 * action mode.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.EventWithChannel;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

import java.lang.ref.WeakReference;

final class EventWatchedHolder extends WatchedItemHolder {

    private final ImageViewTv5 previewView;
    private final TextView nameView;
    private final TextView timeView;

    private EventWithChannel event;

    public EventWatchedHolder(View itemView, WeakReference<SelectableListFragment> fragmentRef) {
        super(itemView, fragmentRef);

        previewView = (ImageViewTv5) itemView.findViewById(R.id.preview);
        nameView = (TextView) itemView.findViewById(R.id.name);
        timeView = (TextView) itemView.findViewById(R.id.time);
    }

    @Override
    public void bind(WatchInfo watchedInfo) {
        // Must run first so the removal handler tracks this entry's id.
        super.bind(watchedInfo);

        event = watchedInfo.getEvent();
        nameView.setText(event.getTitle());
        previewView.setImageEntity(event.getImage());

        // Uses the adapter's shared pattern of full month, day and 24-hour time, e.g. March 5,
        // 14:07 in an English locale, then lowercases any AM or PM text.
        String timeString = WatchedAdapter.dateFormat.format(event.getStartDate()).replace("AM", "am").replace("PM", "pm");
        timeView.setText(timeString);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PageNames.eventPage);
        intent.putExtra("event", event);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
