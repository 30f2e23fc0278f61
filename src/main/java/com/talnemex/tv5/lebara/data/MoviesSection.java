/*
 * ItemsSection for Movie items. It supplies Movie.CREATOR so the shared Parcel constructor can
 * rebuild the movie list, and it exposes its own CREATOR.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MoviesSection extends ItemsSection<Movie> {

    public static final Parcelable.Creator<MoviesSection> CREATOR = new MoviesSectionCreator();

    public MoviesSection(String title, String seeAllAction, Bundle seeAllArgs) {
        super(title, seeAllAction, seeAllArgs);
    }

    public MoviesSection(Parcel in) {
        super(in);
    }

    @Override
    protected Creator<Movie> getItemsCreator() {
        return Movie.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0xCD;
    }
}
