package com.talnemex.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Gender values from the int that Gender.writeToParcel writes.
 */
final class GenderCreator implements Parcelable.Creator<Gender> {

    @Override
    public Gender createFromParcel(Parcel in) {
        return new Gender(in);
    }

    @Override
    public Gender[] newArray(int size) {
        return new Gender[size];
    }
}
