package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Reminder through its Parcel constructor, which fixes the field order.
 */
final class ReminderCreator implements Parcelable.Creator<Reminder> {
    @Override
    public Reminder[] newArray(int size) {
        return new Reminder[size];
    }

    @Override
    public Reminder createFromParcel(Parcel in) {
        return new Reminder(in);
    }
}
