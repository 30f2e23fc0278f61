/*
 * Supplies the Parcelable.Creator for Channel: createFromParcel passes the Parcel to Channel's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator<Channel> {
    @Override
    public Channel[] newArray(int size) {
        return new Channel[size];
    }

    @Override
    public Channel createFromParcel(Parcel in) {
        return new Channel(in);
    }
}
