/*
 * Holds a reminder for a programme event, with its channel and event ids. Only the ids and the
 * event are parceled. The list of further events is supplied separately through setFurtherEvents.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.talnemex.tv5.data.BaseItem;

import java.util.ArrayList;

public class Reminder extends BaseItem {

    public static final Parcelable.Creator<Reminder> CREATOR = new ReminderCreator();

    private String channel_id;
    private String event_id;

    private EventWithChannel program_event;
    private ArrayList<FurtherEvent> furtherEvents;

    public Reminder(Parcel in) {
        super(in);

        channel_id = in.readString();
        event_id = in.readString();
        program_event = readParcelableItem(in, EventWithChannel.CREATOR);
    }

    public EventWithChannel getEvent() {
        return program_event;
    }

    @NonNull
    public ArrayList<FurtherEvent> getFurtherEvents() {
        // Never returns null: on first call, or after a null was set, it creates and keeps an
        // empty list, so changes a caller makes to the returned list persist.
        if (furtherEvents == null)
            furtherEvents = new ArrayList<FurtherEvent>(0);
        return furtherEvents;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(channel_id);
        dest.writeString(event_id);
        writeParcelableItem(program_event, flags, dest);
    }

    public void setFurtherEvents(ArrayList<FurtherEvent> furtherEvents) {
        this.furtherEvents = furtherEvents;
    }
}
