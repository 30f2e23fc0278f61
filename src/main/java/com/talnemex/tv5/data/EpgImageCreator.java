/*
 * Recreates EpgImage instances from a Parcel through the EpgImage Parcel constructor and supplies
 * EpgImage arrays for Parcelable unmarshalling.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EpgImageCreator implements Parcelable.Creator<EpgImage> {

    @Override
    public EpgImage createFromParcel(Parcel input) {
        return new EpgImage(input);
    }

    @Override
    public EpgImage[] newArray(int size) {
        return new EpgImage[size];
    }
}
