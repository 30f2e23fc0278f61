/*
 * Landing section holding a Movie, a trial length in days and an email-verified flag. The direct
 * constructor does not set the flag, so it starts false until setEmailVerified is called. The flag
 * travels through the parcel as an int.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class FtuWatchNowSection extends BaseItem implements LandingSection {
    private Movie item;
    private int trialDays;
    private boolean isEmailVerified;

    public FtuWatchNowSection(Movie item, int trialDays) {
        this.item = item;
        this.trialDays = trialDays;
    }

    public FtuWatchNowSection(Parcel in) {
        super(in);
        item = readParcelableItem(in, Movie.CREATOR);
        trialDays = in.readInt();
        // Read order is item, trialDays, flag, matching writeToParcel; the flag reads back true
        // only for 1.
        isEmailVerified = in.readInt() == 1;
    }

    public Movie getItem() {
        return item;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public static final Parcelable.Creator<FtuWatchNowSection> CREATOR = new FtuWatchNowSectionCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(item, flags, dest);
        dest.writeInt(trialDays);
        dest.writeInt(isEmailVerified ? 1 : 0);
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public void setEmailVerified(boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    @Override
    public int describeContents() {
        // Fixed per-class constant; the other sections use 201, 204, 206 and 207.
        return 208;
    }
}
