/*
 * Supplies the Parcelable.Creator for MoviesSection: createFromParcel hands the Parcel to
 * MoviesSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MoviesSectionCreator implements Parcelable.Creator<MoviesSection> {
    @Override
    public MoviesSection createFromParcel(final Parcel source) {
        return new MoviesSection(source);
    }

    @Override
    public MoviesSection[] newArray(final int size) {
        return new MoviesSection[size];
    }
}
