/*
 * Supplies the Parcelable.Creator for FurtherEvent: createFromParcel hands the Parcel to
 * FurtherEvent's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FurtherEventCreator implements Parcelable.Creator<FurtherEvent> {
    @Override
    public FurtherEvent createFromParcel(final Parcel source) {
        return new FurtherEvent(source);
    }

    @Override
    public FurtherEvent[] newArray(final int size) {
        return new FurtherEvent[size];
    }
}
