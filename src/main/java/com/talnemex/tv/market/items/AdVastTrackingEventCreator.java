package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for AdVastTrackingEvent. The untyped overrides forward to the typed methods; newArray gives an
 * array of nulls of the given size.
 */
final class AdVastTrackingEventCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createTrackingEvent(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newTrackingEventArray(param);
    }

    public AdVastTrackingEvent[] newTrackingEventArray(int param) {
        return new AdVastTrackingEvent[param];
    }

    public AdVastTrackingEvent createTrackingEvent(Parcel parcel) {
        return new AdVastTrackingEvent(parcel);
    }
}
