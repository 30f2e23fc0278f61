/*
 * Supplies the Parcelable.Creator for Stream: createFromParcel passes the Parcel to Stream's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StreamCreator implements Parcelable.Creator<Stream> {

    @Override
    public Stream createFromParcel(Parcel in) {
        return new Stream(in);
    }

    @Override
    public Stream[] newArray(int size) {
        return new Stream[size];
    }
}
