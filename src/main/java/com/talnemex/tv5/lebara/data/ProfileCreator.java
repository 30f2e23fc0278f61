package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Profile through its Parcel constructor, which fixes the field order.
 */
final class ProfileCreator implements Parcelable.Creator<Profile> {
    @Override
    public Profile[] newArray(int size) {
        return new Profile[size];
    }

    @Override
    public Profile createFromParcel(Parcel in) {
        return new Profile(in);
    }
}
