/*
 * Recreates StreamLog instances from a Parcel through the StreamLog Parcel constructor and
 * supplies StreamLog arrays for unmarshalling.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StreamLogCreator implements Parcelable.Creator<StreamLog> {

    @Override
    public StreamLog[] newArray(final int size) {
        return new StreamLog[size];
    }

    @Override
    public StreamLog createFromParcel(final Parcel source) {
        return new StreamLog(source);
    }
}
