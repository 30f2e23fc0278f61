/*
 * Supplies the Parcelable.Creator for Access: createFromParcel passes the Parcel to Access's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AccessCreator implements Parcelable.Creator<Access> {
    @Override
    public Access createFromParcel(final Parcel source) {
        return new Access(source);
    }

    @Override
    public Access[] newArray(final int size) {
        return new Access[size];
    }
}
