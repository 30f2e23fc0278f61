package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Contact through its Parcel constructor, which fixes the field order.
 */
final class ContactCreator implements Parcelable.Creator<Contact> {
    @Override
    public Contact[] newArray(int size) {
        return new Contact[size];
    }

    @Override
    public Contact createFromParcel(Parcel in) {
        return new Contact(in);
    }
}
