/*
 * Recreates Pagination instances from a Parcel through the Pagination Parcel constructor and
 * supplies Pagination arrays for unmarshalling.
 */
package com.talnemex.tv5.data;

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
