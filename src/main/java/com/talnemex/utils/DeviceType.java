/*
 * Parcelable device category wrapping an int index, where 1 means tablet and toString maps the
 * index onto the names phone, tablet and tv. Detection is delegated to a static, replaceable
 * DeviceTypeProvider, which starts out as a DeviceTypeResolver. setProvider therefore changes what
 * every later detect call returns. Equality checks the class and the int, and hashing uses the int
 * alone.
 */
package com.talnemex.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseParcelable;

public class DeviceType extends BaseParcelable {
    public static final Parcelable.Creator<DeviceType> CREATOR = new DeviceTypeCreator();

    private static final int TABLET = 1;

    private static final String[] DEVICE_NAMES = {"phone", "tablet", "tv"};

    private static DeviceTypeProvider provider = new DeviceTypeResolver();

    private final int value;

    public DeviceType(int value) {
        this.value = value;
    }

    /**
     * Reads the single int written by writeToParcel, so both methods must stay in step.
     */
    DeviceType(Parcel in) {
        this.value = in.readInt();
    }

    public boolean isTablet() {
        return value == TABLET;
    }

    public static void setProvider(DeviceTypeProvider provider) {
        DeviceType.provider = provider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    @Override
    public String toString() {
        // Index 0 prints "phone" and index 2 prints "tv".
        return DEVICE_NAMES[value];
    }

    @Override
    public int hashCode() {
        return 31 + value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final DeviceType other = (DeviceType) obj;
        return value == other.value;
    }

    public static final DeviceType detect(Context context) {
        return provider.getDeviceType(context);
    }
}
