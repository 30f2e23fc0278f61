/*
 * Supplies the Parcelable.Creator for WrapperSection: createFromParcel hands the Parcel to
 * WrapperSection's public Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class WrapperSectionCreator implements Parcelable.Creator<WrapperSection> {
    @Override
    public WrapperSection createFromParcel(final Parcel source) {
        return new WrapperSection(source);
    }

    @Override
    public WrapperSection[] newArray(final int size) {
        return new WrapperSection[size];
    }
}
