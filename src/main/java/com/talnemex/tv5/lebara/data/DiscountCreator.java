/*
 * Supplies the Parcelable.Creator for Discount: createFromParcel hands the Parcel to Discount's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscountCreator implements Parcelable.Creator<Discount> {
    @Override
    public Discount createFromParcel(final Parcel source) {
        return new Discount(source);
    }

    @Override
    public Discount[] newArray(final int size) {
        return new Discount[size];
    }
}
