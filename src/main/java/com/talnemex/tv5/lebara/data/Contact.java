/*
 * Parcelable postal address: five address strings plus a nested Country, read and written after
 * the BaseItem fields, with read-only getters.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Contact extends BaseItem {
    private String address1;
    private String address2;
    private String town;
    private String county;
    private String postcode;
    private Country country;

    /**
     * Read order must mirror writeToParcel: the parent's fields, then address1, address2, town,
     * county and postcode, with the Country last.
     */
    public Contact(Parcel in) {
        super(in);
        address1 = in.readString();
        address2 = in.readString();
        town = in.readString();
        county = in.readString();
        postcode = in.readString();
        country = readParcelableItem(in, Country.CREATOR);
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getTown() {
        return town;
    }

    public String getCounty() {
        return county;
    }

    public String getPostcode() {
        return postcode;
    }

    public Country getCountry() {
        return country;
    }

    public static final Parcelable.Creator<Contact> CREATOR = new ContactCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(town);
        dest.writeString(county);
        dest.writeString(postcode);
        // Paired with readParcelableItem in the constructor, so the nested Country is rebuilt with
        // Country.CREATOR.
        writeParcelableItem(country, flags, dest);
    }
}
