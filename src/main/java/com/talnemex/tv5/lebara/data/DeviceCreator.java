package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Device through its Parcel constructor, which fixes the field order.
 */
final class DeviceCreator implements Parcelable.Creator<Device> {
    @Override
    public Device[] newArray(int size) {
        return new Device[size];
    }

    @Override
    public Device createFromParcel(Parcel in) {
        return new Device(in);
    }
}
