/*
 * Lists a reminder's airings, with the reminder's own event first and its later airings after it.
 * Row 0 uses the current-event layout and row 1 a separate first-further layout. Every other row
 * uses the plain further layout. Reminder state per event comes from the map passed in, and all
 * rows share one click listener.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.EventWithChannel;
import com.talnemex.tv5.lebara.data.FurtherEvent;
import com.talnemex.tv5.lebara.data.Reminder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ReminderAdapter extends RecyclerView.Adapter {

    static final SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm, EEEE d MMM", Locale.getDefault());

    private ArrayList<FurtherEvent> events;
    /**
     * Keyed by event id. An id that is missing, or mapped to null, counts as no reminder set.
     */
    private final HashMap<String, Boolean> reminderFlags;
    private final View.OnClickListener clickListener;

    public ReminderAdapter(Reminder reminder, View.OnClickListener clickListener, HashMap<String, Boolean> reminderFlags) {
        this.clickListener = clickListener;
        this.reminderFlags = reminderFlags;

        // The reminder's own event comes first, followed by its further events.
        events = new ArrayList<>();
        events.add(new FurtherEvent(reminder.getEvent(), true));
        events.addAll(reminder.getFurtherEvents());
    }

    /**
     * The view type is the layout id. Only the current layout gets the current holder, and both
     * further layouts share the further holder.
     */
    public ChannelEventHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_reminder_current) {
            return new CurrentReminderViewHolder(view, clickListener);
        } else {
            return new FurtherReminderViewHolder(view, clickListener);
        }
    }

    public void bindItem(ChannelEventHolder viewHolder, int position) {
        EventWithChannel event = events.get(position).getEvent();
        // A missing or null entry falls back to false, so unboxing never meets null.
        Boolean hasReminder = reminderFlags.get(event.getId());
        viewHolder.bind(event, hasReminder != null && hasReminder);
    }


    @Override
    public int getItemViewType(int position) {
        // The view type depends on position alone, which lines up with the constructor placing the
        // reminder's own event at index 0.
        if (position == 0) {
            return R.layout.item_reminder_current;
        } else if (position == 1) {
            return R.layout.item_reminder_further_first;
        } else {
            return R.layout.item_reminder_further;
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChannelEventHolder) holder, position);
    }

}
