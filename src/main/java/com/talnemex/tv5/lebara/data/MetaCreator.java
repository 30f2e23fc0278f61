/*
 * Supplies the Parcelable.Creator for Meta: createFromParcel passes the Parcel to Meta's Parcel
 * constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MetaCreator implements Parcelable.Creator<Meta> {

    @Override
    public Meta[] newArray(int size) {
        return new Meta[size];
    }

    @Override
    public Meta createFromParcel(Parcel in) {
        return new Meta(in);
    }
}
