/*
 * Rebuilds BannerActionTv5 objects from a Parcel through their Parcel constructor and creates
 * BannerActionTv5 arrays for Parcelable unmarshalling.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerActionTv5Creator implements Parcelable.Creator<BannerActionTv5> {
    @Override
    public BannerActionTv5[] newArray(final int size) {
        return new BannerActionTv5[size];
    }

    @Override
    public BannerActionTv5 createFromParcel(final Parcel in) {
        return new BannerActionTv5(in);
    }
};
