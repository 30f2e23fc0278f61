/*
 * Supplies the Parcelable.Creator for Images: createFromParcel passes the Parcel to Images's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImagesCreator implements Parcelable.Creator<Images> {
    @Override
    public Images[] newArray(int size) {
        return new Images[size];
    }

    @Override
    public Images createFromParcel(Parcel in) {
        return new Images(in);
    }
}
