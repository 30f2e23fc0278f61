package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds User through its Parcel constructor, which fixes the field order.
 */
final class UserCreator implements Parcelable.Creator<User> {
    @Override
    public User[] newArray(int size) {
        return new User[size];
    }

    @Override
    public User createFromParcel(Parcel in) {
        return new User(in);
    }
}
