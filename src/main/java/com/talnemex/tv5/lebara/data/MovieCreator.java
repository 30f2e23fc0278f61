/*
 * Supplies the Parcelable.Creator for Movie: createFromParcel passes the Parcel to Movie's Parcel
 * constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MovieCreator implements Parcelable.Creator<Movie> {

    @Override
    public Movie[] newArray(int size) {
        return new Movie[size];
    }

    @Override
    public Movie createFromParcel(Parcel in) {
        return new Movie(in);
    }
}
