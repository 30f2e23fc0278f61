/*
 * Draws a later airing in a reminder list with a toggle pair of set-reminder and remove-reminder
 * buttons. The buttons share one click listener and carry the event as their tag.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.EventWithChannel;

public final class FurtherReminderViewHolder extends ChannelEventHolder {

    private final View setButton;
    private final View removeButton;

    public FurtherReminderViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        setButton = itemView.findViewById(R.id.set_reminder);
        removeButton = itemView.findViewById(R.id.remove_reminder);
        setButton.setOnClickListener(listener);
        removeButton.setOnClickListener(listener);
    }

    @Override
    public void bind(EventWithChannel event, boolean reminderSet) {
        super.bind(event, reminderSet);
        // The tags tell the shared listener which event the tapped button belongs to.
        setButton.setTag(event);
        removeButton.setTag(event);
        // Exactly one button is visible, so the row offers only the action that changes the
        // current state.
        if (reminderSet) {
            setButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.VISIBLE);
        } else {
            setButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.GONE);
        }
    }
}
