/*
 * Supplies the Parcelable.Creator for SubscriptionItem: createFromParcel hands the Parcel to
 * SubscriptionItem's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SubscriptionItemCreator implements Parcelable.Creator<SubscriptionItem> {
    @Override
    public SubscriptionItem createFromParcel(final Parcel in) {
        return new SubscriptionItem(in);
    }

    @Override
    public SubscriptionItem[] newArray(final int size) {
        return new SubscriptionItem[size];
    }
}
