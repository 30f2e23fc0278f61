package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Genre through its Parcel constructor, which fixes the field order.
 */
final class GenreCreator implements Parcelable.Creator<Genre> {
    @Override
    public Genre[] newArray(int size) {
        return new Genre[size];
    }

    @Override
    public Genre createFromParcel(Parcel in) {
        return new Genre(in);
    }
}
