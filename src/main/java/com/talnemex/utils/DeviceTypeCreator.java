package com.talnemex.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DeviceType values from the int that DeviceType.writeToParcel writes.
 */
final class DeviceTypeCreator implements Parcelable.Creator<DeviceType> {

    @Override
    public DeviceType createFromParcel(Parcel in) {
        return new DeviceType(in);
    }

    @Override
    public DeviceType[] newArray(int size) {
        return new DeviceType[size];
    }
}
