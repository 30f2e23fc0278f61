/*
 * Supplies the Parcelable.Creator for EventWithChannel: createFromParcel hands the Parcel to
 * EventWithChannel's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EventWithChannelCreator implements Parcelable.Creator<EventWithChannel> {

    @Override
    public EventWithChannel createFromParcel(Parcel source) {
        return new EventWithChannel(source);
    }

    @Override
    public EventWithChannel[] newArray(int size) {
        return new EventWithChannel[size];
    }
}
