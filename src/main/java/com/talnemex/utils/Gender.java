/*
 * Parcelable gender value stored as an int: 0 for unspecified, 1 for male, 2 for female. parse
 * turns free text into one of these, ignoring case and surrounding spaces. load feeds parse the
 * string saved under the gender preference key. A shared UNSPECIFIED instance covers empty and
 * unrecognised input. Equality and hashing rest on the int alone, so a parsed value equals a
 * parcelled one with the same number.
 */
package com.talnemex.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.parcelables.BaseParcelable;

public final class Gender extends BaseParcelable {

    public static final com.google.gson.JsonDeserializer<Gender> JSON_ADAPTER = new GenderDeserializer();

    public static final Parcelable.Creator<Gender> CREATOR = new GenderCreator();

    private static final int MALE = 1;
    private static final int FEMALE = 2;

    private static final Gender UNSPECIFIED = new Gender(0);

    private final int value;

    private Gender(int value) {
        this.value = value;
    }

    Gender(Parcel in) {
        this.value = in.readInt();
    }

    public boolean isSpecified() {
        return value != 0;
    }

    public String getLabel() {
        // Compares against the literals 1 and 2, which match MALE and FEMALE.
        return value == 1 ? "male" : value == 2 ? "female" : "not specified";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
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
        final Gender other = (Gender) obj;
        return value == other.value;
    }

    @Override
    public String toString() {
        return getLabel();
    }

    public static final Gender getUnspecified() {
        return UNSPECIFIED;
    }

    /**
     * The value stored by the registration gender preference.
     */
    public static final Gender load() {
        return parse(Preferences.getString(BaseApplication.getInstance().getString(StringRes2.preferences_gender)));
    }

    public static final Gender parse(String value) {
        Gender result;

        if (!TextUtils.isEmpty(value)) {
            // Lowercased then trimmed, so " Female " becomes "female" and parses as FEMALE, while
            // "f" or "man" give UNSPECIFIED.
            value = value.toLowerCase().trim();

            if (TextUtils.equals("female", value))
                result = new Gender(FEMALE);
            else if (TextUtils.equals("male", value))
                result = new Gender(MALE);
            else
                result = UNSPECIFIED;
        } else {
            // Null and empty strings both return the shared UNSPECIFIED instance.
            result = UNSPECIFIED;
        }

        return result;
    }
}
