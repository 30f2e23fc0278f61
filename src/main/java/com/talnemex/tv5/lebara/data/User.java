/*
 * Holds a user's account limits, flags and id, and carries them across Android Parcels after
 * BaseItem's own fields. The Parcel constructor and writeToParcel must keep the same field order,
 * because a Parcel stores no field names and a mismatch shifts every later read. Booleans travel
 * as ints: 1 for true, 0 for false.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class User extends BaseItem {
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();
    /**
     * EMPTY is an anonymous subclass instance with every field at its default: zero counts, false
     * flags and a null id.
     */
    public static final User EMPTY = new User() {
    };

    private int maximum_device_numbers;
    private long catchup_availability_period;
    private boolean pin_defined;
    private boolean email_verified;
    private String id;

    public User() {
    }

    User(Parcel in) {
        super(in);
        maximum_device_numbers = in.readInt();
        catchup_availability_period = in.readLong();
        // Only an int of exactly 1 reads back as true; any other value gives false.
        pin_defined = in.readInt() == 1;
        email_verified = in.readInt() == 1;
        id = in.readString();
    }

    public boolean isPinDefined() {
        return pin_defined;
    }

    public boolean isEmailVerified() {
        return email_verified;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(maximum_device_numbers);
        dest.writeLong(catchup_availability_period);
        dest.writeInt(pin_defined ? 1 : 0);
        dest.writeInt(email_verified ? 1 : 0);
        dest.writeString(id);
    }
}
