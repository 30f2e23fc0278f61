/*
 * Pairs a Channel with its list of EPG events so both travel in one parcel. An instance built from
 * a channel alone has no events until setEvents is called. hasEvents only checks for null, so an
 * empty list still counts as having events.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.tv5.data.Event;

import java.util.ArrayList;

public final class ChannelWithEvents extends BaseItem {
    public static final Parcelable.Creator<ChannelWithEvents> CREATOR = new ChannelWithEventsCreator();
    private Channel mChannel;
    private ArrayList<Event> mEvents;

    public ChannelWithEvents(Parcel source) {
        super(source);
        this.mChannel = readParcelableItem(source, Channel.CREATOR);
        this.mEvents = source.createTypedArrayList(Event.CREATOR);
    }

    public ChannelWithEvents(Channel channel) {
        this.mChannel = channel;
    }

    public void setEvents(ArrayList<Event> events) {
        this.mEvents = events;
    }

    public boolean hasEvents() {
        return this.mEvents != null;
    }

    public Channel getChannel() {
        return this.mChannel;
    }

    public ArrayList<Event> getEvents() {
        return this.mEvents;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(this.mChannel, flags, dest);
        // A null event list is written so that it reads back as null, keeping hasEvents false
        // after a parcel round trip.
        dest.writeTypedList(this.mEvents);
    }
}
