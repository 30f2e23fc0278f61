/*
 * Supplies the Parcelable.Creator for SelectedPromoSection: createFromParcel hands the Parcel to
 * SelectedPromoSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectedPromoSectionCreator implements Parcelable.Creator<SelectedPromoSection> {
    @Override
    public SelectedPromoSection createFromParcel(final Parcel source) {
        return new SelectedPromoSection(source);
    }

    @Override
    public SelectedPromoSection[] newArray(final int size) {
        return new SelectedPromoSection[size];
    }
}
