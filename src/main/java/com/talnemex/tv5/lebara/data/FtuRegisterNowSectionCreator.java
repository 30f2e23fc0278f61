/*
 * Supplies the Parcelable.Creator for FtuRegisterNowSection: createFromParcel hands the Parcel to
 * FtuRegisterNowSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FtuRegisterNowSectionCreator implements Parcelable.Creator<FtuRegisterNowSection> {
    @Override
    public FtuRegisterNowSection createFromParcel(final Parcel source) {
        return new FtuRegisterNowSection(source);
    }

    @Override
    public FtuRegisterNowSection[] newArray(final int size) {
        return new FtuRegisterNowSection[size];
    }
}
