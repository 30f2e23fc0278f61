/*
 * Supplies the Parcelable.Creator for ChannelWithEvents: createFromParcel hands the Parcel to
 * ChannelWithEvents's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelWithEventsCreator implements Parcelable.Creator<ChannelWithEvents> {

    @Override
    public ChannelWithEvents createFromParcel(Parcel source) {
        return new ChannelWithEvents(source);
    }

    @Override
    public ChannelWithEvents[] newArray(int size) {
        return new ChannelWithEvents[size];
    }
}
