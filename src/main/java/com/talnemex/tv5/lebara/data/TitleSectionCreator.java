/*
 * Supplies the Parcelable.Creator for TitleSection: createFromParcel hands the Parcel to
 * TitleSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TitleSectionCreator implements Parcelable.Creator<TitleSection> {
    @Override
    public TitleSection createFromParcel(final Parcel source) {
        return new TitleSection(source);
    }

    @Override
    public TitleSection[] newArray(final int size) {
        return new TitleSection[size];
    }
}
