/*
 * Parcelable person that adds a full name to the images from BaseDataImages. The name is written
 * and read after the superclass fields, so both directions must keep that order.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Person extends BaseDataImages {

    public static final Parcelable.Creator<Person> CREATOR = new PersonCreator();

    private String full_name;

    public Person(Parcel in) {
        super(in);
        full_name = in.readString();
    }

    public String getFullName() {
        return full_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(full_name);
    }

}
