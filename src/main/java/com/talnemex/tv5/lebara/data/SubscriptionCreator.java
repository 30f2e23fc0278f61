package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Subscription through its Parcel constructor, which fixes the field order.
 */
final class SubscriptionCreator implements Parcelable.Creator<Subscription> {
    @Override
    public Subscription[] newArray(int size) {
        return new Subscription[size];
    }

    @Override
    public Subscription createFromParcel(Parcel in) {
        return new Subscription(in);
    }
}
