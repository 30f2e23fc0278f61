/*
 * Parcelable description of a device: ids, name, OS details, model and a parental-control flag.
 * Only the name, id and flag have getters, but all eight fields travel through the parcel in one
 * fixed order.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Device extends BaseItem {
    private String id;
    private String name;
    private String os;
    private String type;
    private String device_id;
    private String os_version;
    private String model;
    private boolean parental_control;

    public Device(Parcel in) {
        super(in);
        id = in.readString();
        name = in.readString();
        os = in.readString();
        type = in.readString();
        device_id = in.readString();
        os_version = in.readString();
        model = in.readString();
        // The flag is stored as an int: 1 means on, and any other value reads back as off.
        parental_control = in.readInt() == 1;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isParentalControl() {
        return parental_control;
    }

    public static final Parcelable.Creator<Device> CREATOR = new DeviceCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(os);
        dest.writeString(type);
        dest.writeString(device_id);
        dest.writeString(os_version);
        dest.writeString(model);
        // Written as 1 or 0 to pair with the readInt check in the constructor.
        dest.writeInt(parental_control ? 1 : 0 );
    }
}
