package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Country through its Parcel constructor, which fixes the field order.
 */
final class CountryCreator implements Parcelable.Creator<Country> {
    @Override
    public Country[] newArray(int size) {
        return new Country[size];
    }

    @Override
    public Country createFromParcel(Parcel in) {
        return new Country(in);
    }
}
