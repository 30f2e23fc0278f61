/*
 * Supplies the Parcelable.Creator for Config: createFromParcel passes the Parcel to Config's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigCreator implements Parcelable.Creator<Config> {
    @Override
    public Config createFromParcel(final Parcel source) {
        return new Config(source);
    }

    @Override
    public Config[] newArray(final int size) {
        return new Config[size];
    }
}
