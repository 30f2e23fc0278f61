/*
 * Creates CachingHeaders.CachingHeaderData objects for Android's Parcelable mechanism.
 * createFromParcel delegates to createData, which calls the package-private Parcel constructor.
 * newArray delegates to createArray for an empty typed array.
 */
package com.talnemex.utils.http;

import android.os.Parcel;
import android.os.Parcelable;

final class CachingHeaderDataCreator implements Parcelable.Creator<CachingHeaders.CachingHeaderData> {

    @Override
    public CachingHeaders.CachingHeaderData createFromParcel(Parcel in) {
        return createData(in);
    }

    public CachingHeaders.CachingHeaderData createData(Parcel in) {
        return new CachingHeaders.CachingHeaderData(in);
    }

    @Override
    public CachingHeaders.CachingHeaderData[] newArray(int size) {
        return createArray(size);
    }

    public CachingHeaders.CachingHeaderData[] createArray(int size) {
        return new CachingHeaders.CachingHeaderData[size];
    }
}
