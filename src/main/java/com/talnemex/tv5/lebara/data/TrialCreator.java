package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Trial through its Parcel constructor, which fixes the field order.
 */
final class TrialCreator implements Parcelable.Creator<Trial> {
    @Override
    public Trial[] newArray(int size) {
        return new Trial[size];
    }

    @Override
    public Trial createFromParcel(Parcel in) {
        return new Trial(in);
    }
}
