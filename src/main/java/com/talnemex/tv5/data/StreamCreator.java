/*
 * Recreates Stream instances from a Parcel through the Stream Parcel constructor and supplies
 * Stream arrays for unmarshalling.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StreamCreator implements Parcelable.Creator<Stream> {

    @Override
    public Stream createFromParcel(final Parcel in) {
        return new Stream(in);
    }

    @Override
    public Stream[] newArray(final int size) {
        return new Stream[size];
    }
}
