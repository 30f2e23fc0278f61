/*
 * Supplies the Parcelable.Creator for RegistrationPromoSection: createFromParcel hands the Parcel
 * to RegistrationPromoSection's Parcel constructor, and newArray allocates an empty array of that
 * type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RegistrationPromoSectionCreator implements Parcelable.Creator<RegistrationPromoSection> {
    @Override
    public RegistrationPromoSection createFromParcel(final Parcel in) {
        return new RegistrationPromoSection(in);
    }

    @Override
    public RegistrationPromoSection[] newArray(final int size) {
        return new RegistrationPromoSection[size];
    }
}
