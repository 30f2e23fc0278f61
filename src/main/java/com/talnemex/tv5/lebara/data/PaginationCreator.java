/*
 * Supplies the Parcelable.Creator for Pagination: createFromParcel passes the Parcel to
 * Pagination's Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PaginationCreator implements Parcelable.Creator<Pagination> {

    @Override
    public Pagination[] newArray(int size) {
        return new Pagination[size];
    }

    @Override
    public Pagination createFromParcel(Parcel in) {
        return new Pagination(in);
    }
}
