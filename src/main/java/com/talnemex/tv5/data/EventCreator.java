/*
 * Recreates Event instances from a Parcel through the Event Parcel constructor and supplies Event
 * arrays for Parcelable unmarshalling.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator<Event> {
    @Override
    public Event[] newArray(final int size) {
        return new Event[size];
    }

    @Override
    public Event createFromParcel(final Parcel in) {
        return new Event(in);
    }
}
