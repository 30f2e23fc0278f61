/*
 * Extends Event with its Channel, appending that channel to the parcel after all of Event's own
 * fields.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.Event;

public class EventWithChannel extends Event {
    private Channel channel;
    public EventWithChannel(Parcel in) {
        super(in);
        // Read after super so it lines up with writeToParcel.
        channel = readParcelableItem(in, Channel.CREATOR);
    }

    public static final Parcelable.Creator<EventWithChannel> CREATOR = new EventWithChannelCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(channel, flags, dest);
    }
}
