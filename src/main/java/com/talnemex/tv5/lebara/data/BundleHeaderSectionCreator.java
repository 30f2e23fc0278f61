/*
 * Supplies the Parcelable.Creator for BundleHeaderSection: createFromParcel hands the Parcel to
 * BundleHeaderSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BundleHeaderSectionCreator implements Parcelable.Creator<BundleHeaderSection> {
    @Override
    public BundleHeaderSection createFromParcel(final Parcel source) {
        return new BundleHeaderSection(source);
    }

    @Override
    public BundleHeaderSection[] newArray(final int size) {
        return new BundleHeaderSection[size];
    }
}
