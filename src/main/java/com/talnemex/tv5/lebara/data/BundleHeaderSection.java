/*
 * Landing-page header section for a bundle offer in one language, with flags for whether the
 * bundle includes movies and channels. The parcel order is language, offer, hasMovies,
 * hasChannels, and the Parcel constructor reads them back in that same order. describeContents
 * returns the fixed value 209; each section class shown returns its own distinct value.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class BundleHeaderSection extends BaseItem implements LandingSection {
    public static final Parcelable.Creator<BundleHeaderSection> CREATOR = new BundleHeaderSectionCreator();
    private boolean hasChannels;
    private boolean hasMovies;
    private String language;
    private Offer offer;

    /**
     * Offer starts null and both flags start false until callers fill them through the setters.
     */
    public BundleHeaderSection(String language) {
        this.language = language;
    }

    public BundleHeaderSection(Parcel in) {
        super(in);
        boolean z;
        this.language = in.readString();
        this.offer = readParcelableItem(in, Offer.CREATOR);
        if (in.readInt() == 1) {
            z = true;
        } else {
            z = false;
        }
        this.hasMovies = z;
        // Booleans travel as int 1 or 0, and any other stored int reads back as false.
        this.hasChannels = in.readInt() == 1;
    }

    public boolean isHasChannels() {
        return this.hasChannels;
    }

    public void setHasChannels(boolean hasChannels) {
        this.hasChannels = hasChannels;
    }

    public boolean isHasMovies() {
        return this.hasMovies;
    }

    public void setHasMovies(boolean hasMovies) {
        this.hasMovies = hasMovies;
    }

    public String getLanguage() {
        return this.language;
    }

    public Offer getOffer() {
        return this.offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    @Override
    public int describeContents() {
        return 209;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.language);
        writeParcelableItem(this.offer, flags, dest);
        dest.writeInt(this.hasMovies ? 1 : 0);
        dest.writeInt(this.hasChannels ? 1 : 0);
    }
}
