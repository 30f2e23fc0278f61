/*
 * Page section that carries a single free movie, parceled as a nullable item.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class RegistrationPromoSection extends BaseItem implements PageSection {
    public static final Parcelable.Creator<RegistrationPromoSection> CREATOR = new RegistrationPromoSectionCreator();
    private Movie free_movie;

    public RegistrationPromoSection(Parcel in) {
        super(in);
        free_movie = readParcelableItem(in, Movie.CREATOR);
    }

    public Movie getItem() {
        return free_movie;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(free_movie, flags, dest);
    }

    @Override
    public int describeContents() {
        // Returns a fixed number instead of 0; SelectedPromoSection returns 204, so the value
        // differs per section class.
        return 202;
    }
}
