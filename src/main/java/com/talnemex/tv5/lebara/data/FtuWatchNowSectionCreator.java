/*
 * Supplies the Parcelable.Creator for FtuWatchNowSection: createFromParcel hands the Parcel to
 * FtuWatchNowSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FtuWatchNowSectionCreator implements Parcelable.Creator<FtuWatchNowSection> {
    @Override
    public FtuWatchNowSection createFromParcel(final Parcel source) {
        return new FtuWatchNowSection(source);
    }

    @Override
    public FtuWatchNowSection[] newArray(final int size) {
        return new FtuWatchNowSection[size];
    }
}
