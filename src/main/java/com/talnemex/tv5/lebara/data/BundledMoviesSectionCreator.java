/*
 * Supplies the Parcelable.Creator for BundledMoviesSection: createFromParcel hands the Parcel to
 * BundledMoviesSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BundledMoviesSectionCreator implements Parcelable.Creator<BundledMoviesSection> {
    @Override
    public BundledMoviesSection createFromParcel(final Parcel source) {
        return new BundledMoviesSection(source);
    }

    @Override
    public BundledMoviesSection[] newArray(final int size) {
        return new BundledMoviesSection[size];
    }
}
