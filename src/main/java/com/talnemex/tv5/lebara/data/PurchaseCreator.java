/*
 * Supplies the Parcelable.Creator for Purchase: createFromParcel hands the Parcel to Purchase's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PurchaseCreator implements Parcelable.Creator<Purchase> {
    @Override
    public Purchase createFromParcel(final Parcel source) {
        return new Purchase(source);
    }

    @Override
    public Purchase[] newArray(final int size) {
        return new Purchase[size];
    }
}
