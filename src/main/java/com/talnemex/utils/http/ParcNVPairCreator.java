/*
 * Parcelable creator for ParcNVPair. createFromParcel goes through createPair to the protected
 * Parcel constructor, and newArray goes through createArray to an empty typed array.
 */
package com.talnemex.utils.http;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcNVPairCreator implements Parcelable.Creator<ParcNVPair> {

    @Override
    public ParcNVPair createFromParcel(Parcel in) {
        return createPair(in);
    }

    public ParcNVPair createPair(Parcel in) {
        return new ParcNVPair(in);
    }

    @Override
    public ParcNVPair[] newArray(int size) {
        return createArray(size);
    }

    public ParcNVPair[] createArray(int size) {
        return new ParcNVPair[size];
    }
}
