/*
 * Parcelable.Creator behind PageFilters.CREATOR: createFromParcel passes the parcel to the
 * package-private PageFilters(Parcel) constructor, and newArray allocates a typed PageFilters
 * array of the requested size.
 */
package com.talnemex.tv.player.info;

import android.os.Parcel;
import android.os.Parcelable;

final class PageFiltersCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPageFiltersArray(size);
    }

    public PageFilters fromParcel(Parcel in) {
        return new PageFilters(in);
    }

    public PageFilters[] newPageFiltersArray(int size) {
        return new PageFilters[size];
    }
}
