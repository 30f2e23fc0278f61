/*
 * Supplies the Parcelable.Creator for CertificationRating: createFromParcel hands the Parcel to
 * CertificationRating's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CertificationRatingCreator implements Parcelable.Creator<CertificationRating> {

    @Override
    public CertificationRating[] newArray(int size) {
        return new CertificationRating[size];
    }

    @Override
    public CertificationRating createFromParcel(Parcel source) {
        return new CertificationRating(source);
    }
}
