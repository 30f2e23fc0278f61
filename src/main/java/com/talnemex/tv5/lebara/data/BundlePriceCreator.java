/*
 * Supplies the Parcelable.Creator for BundlePrice: createFromParcel hands the Parcel to
 * BundlePrice's Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BundlePriceCreator implements Parcelable.Creator<BundlePrice> {
    @Override
    public BundlePrice createFromParcel(final Parcel source) {
        return new BundlePrice(source);
    }

    @Override
    public BundlePrice[] newArray(final int size) {
        return new BundlePrice[size];
    }
}
