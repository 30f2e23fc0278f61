/*
 * Parcelable.Creator installed as Filter.CREATOR; it rebuilds a Filter through the package-private
 * Parcel constructor and allocates typed Filter arrays, which PageFilters uses when it reads its
 * filter list.
 */
package com.talnemex.tv.player.info;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newFilters(size);
    }

    public Filter fromParcel(Parcel in) {
        return new Filter(in);
    }

    public Filter[] newFilters(int size) {
        return new Filter[size];
    }
}
