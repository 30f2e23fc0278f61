/*
 * Supplies the Parcelable.Creator for Language: createFromParcel passes the Parcel to Language's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LanguageCreator implements Parcelable.Creator<Language> {

    @Override
    public Language[] newArray(int size) {
        return new Language[size];
    }

    @Override
    public Language createFromParcel(Parcel in) {
        return new Language(in);
    }

}
