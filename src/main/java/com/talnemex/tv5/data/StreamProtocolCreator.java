package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds StreamProtocol through its Parcel constructor; newArray returns a typed array.
 */
final class StreamProtocolCreator implements Parcelable.Creator<StreamProtocol> {

    @Override
    public StreamProtocol createFromParcel(final Parcel in) {
        return new StreamProtocol(in);
    }

    @Override
    public StreamProtocol[] newArray(final int size) {
        return new StreamProtocol[size];
    }
}
