/*
 * Parcelable creator for StorageTrackInfo that builds each item with the StorageTrackInfo
 * constructor from the parcel, and answers array requests with an array of nulls of the given size
 * through the public helpers.
 */
package com.talnemex.tv.player;

import android.os.Parcel;
import android.os.Parcelable;

final class StorageTrackInfoCreator implements Parcelable.Creator<StorageTrackInfo> {
    @Override
    public StorageTrackInfo createFromParcel(Parcel source) {
        return newTrackInfo(source);
    }

    @Override
    public StorageTrackInfo[] newArray(int size) {
        return newTrackInfoArray(size);
    }

    public StorageTrackInfo newTrackInfo(Parcel source) {
        return new StorageTrackInfo(source);
    }

    public StorageTrackInfo[] newTrackInfoArray(int size) {
        return new StorageTrackInfo[size];
    }
}
