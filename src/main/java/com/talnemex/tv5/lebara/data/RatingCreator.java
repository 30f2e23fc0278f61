/*
 * Supplies the Parcelable.Creator for Rating: createFromParcel passes the Parcel to Rating's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RatingCreator implements Parcelable.Creator<Rating> {

    @Override
    public Rating[] newArray(int size) {
        return new Rating[size];
    }

    @Override
    public Rating createFromParcel(Parcel in) {
        return new Rating(in);
    }
}
