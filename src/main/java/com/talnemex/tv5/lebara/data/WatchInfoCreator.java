/*
 * Supplies the Parcelable.Creator for WatchInfo: createFromParcel hands the Parcel to WatchInfo's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class WatchInfoCreator implements Parcelable.Creator<WatchInfo> {
    @Override
    public WatchInfo createFromParcel(final Parcel source) {
        return new WatchInfo(source);
    }

    @Override
    public WatchInfo[] newArray(final int size) {
        return new WatchInfo[size];
    }
}
