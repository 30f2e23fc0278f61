package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Person through its Parcel constructor, which fixes the field order.
 */
final class PersonCreator implements Parcelable.Creator<Person> {
    @Override
    public Person[] newArray(int size) {
        return new Person[size];
    }

    @Override
    public Person createFromParcel(Parcel in) {
        return new Person(in);
    }
}
