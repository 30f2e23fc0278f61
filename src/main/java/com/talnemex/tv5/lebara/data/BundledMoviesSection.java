/*
 * Movies section for bundles that adds no fields and reuses the parent's constructors and parcel
 * format. It differs only by returning 210 from describeContents.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BundledMoviesSection extends MoviesSection {
    public static final Parcelable.Creator<BundledMoviesSection> CREATOR = new BundledMoviesSectionCreator();

    public BundledMoviesSection(Parcel source) {
        super(source);
    }

    public BundledMoviesSection(String id, String title, Bundle requestArgs) {
        super(id, title, requestArgs);
    }

    @Override
    public int describeContents() {
        return 210;
    }
}
