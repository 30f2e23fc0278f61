/*
 * Supplies the Parcelable.Creator for BundledChannelsSection: createFromParcel hands the Parcel to
 * BundledChannelsSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BundledChannelsSectionCreator implements Parcelable.Creator<BundledChannelsSection> {
    @Override
    public BundledChannelsSection createFromParcel(final Parcel source) {
        return new BundledChannelsSection(source);
    }

    @Override
    public BundledChannelsSection[] newArray(final int size) {
        return new BundledChannelsSection[size];
    }
}
