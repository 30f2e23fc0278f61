package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Price through its Parcel constructor, which fixes the field order.
 */
final class PriceCreator implements Parcelable.Creator<Price> {
    @Override
    public Price[] newArray(int size) {
        return new Price[size];
    }

    @Override
    public Price createFromParcel(Parcel in) {
        return new Price(in);
    }
}
