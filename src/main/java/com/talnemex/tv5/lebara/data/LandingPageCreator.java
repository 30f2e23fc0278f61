/*
 * Supplies the Parcelable.Creator for LandingPage: createFromParcel hands the Parcel to
 * LandingPage's Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LandingPageCreator implements Parcelable.Creator<LandingPage> {
    @Override
    public LandingPage createFromParcel(Parcel source) {
        return new LandingPage(source);
    }

    @Override
    public LandingPage[] newArray(int size) {
        return new LandingPage[size];
    }
}
