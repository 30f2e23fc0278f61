/*
 * Supplies the Parcelable.Creator for BundledPromoSection: createFromParcel hands the Parcel to
 * BundledPromoSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BundledPromoSectionCreator implements Parcelable.Creator<BundledPromoSection> {
    @Override
    public BundledPromoSection createFromParcel(final Parcel source) {
        return new BundledPromoSection(source);
    }

    @Override
    public BundledPromoSection[] newArray(final int size) {
        return new BundledPromoSection[size];
    }
}
