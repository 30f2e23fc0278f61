/*
 * Landing section wrapping one Movie, built directly or restored from a Parcel.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class FtuRegisterNowSection extends BaseItem implements LandingSection {
    private Movie item;

    /**
     * Implicitly runs BaseItem's no-argument constructor; only the movie is set.
     */
    public FtuRegisterNowSection(Movie item) {
        this.item = item;
    }

    public FtuRegisterNowSection(Parcel in) {
        super(in);
        item = readParcelableItem(in, Movie.CREATOR);
    }

    public Movie getItem() {
        return item;
    }

    public static final Parcelable.Creator<FtuRegisterNowSection> CREATOR = new FtuRegisterNowSectionCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(item, flags, dest);
    }

    @Override
    public int describeContents() {
        // Fixed per-class constant, distinct from the other sections' 201, 204, 206 and 208.
        return 207;
    }
}
