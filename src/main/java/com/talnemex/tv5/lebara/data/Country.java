/*
 * Country value with an ISO code and a name, built from a Parcel or directly.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Country extends BaseItem {
    /**
     * Shared constant built through the two-string constructor.
     */
    public static final Country EMPTY = new Country("", "");
    private String iso2;
    private String name;

    /**
     * Parcel order is iso2 then name, the reverse of the two-string constructor's argument order.
     */
    public Country(Parcel in) {
        super(in);
        iso2 = in.readString();
        name = in.readString();
    }

    /**
     * Leaves both fields null.
     */
    public Country() {
    }

    public Country(String name, String code) {
        this.name = name;
        this.iso2 = code;
    }

    public String getName() {
        return name;
    }

    public String getIso2() {
        return iso2;
    }

    public static final Parcelable.Creator<Country> CREATOR = new CountryCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(iso2);
        dest.writeString(name);
    }
}
