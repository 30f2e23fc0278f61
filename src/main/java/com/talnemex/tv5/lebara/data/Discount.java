/*
 * Parcelable discount record with a type, a title and a percentage; the class declares no getters
 * for them.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Discount extends BaseItem {
    private String type;
    private String title;
    private float percent;

    public Discount(Parcel in) {
        super(in);
        type = in.readString();
        title = in.readString();
        // percent is a float, so writeFloat and readFloat must pair up to keep the parcel aligned.
        percent = in.readFloat();
    }

    public static final Parcelable.Creator<Discount> CREATOR = new DiscountCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeFloat(percent);
    }
}
