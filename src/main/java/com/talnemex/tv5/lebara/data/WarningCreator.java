/*
 * Supplies the Parcelable.Creator for Warning: createFromParcel passes the Parcel to Warning's
 * public Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class WarningCreator implements Parcelable.Creator<Warning> {
    @Override
    public Warning createFromParcel(final Parcel source) {
        return new Warning(source);
    }

    @Override
    public Warning[] newArray(final int size) {
        return new Warning[size];
    }
}
