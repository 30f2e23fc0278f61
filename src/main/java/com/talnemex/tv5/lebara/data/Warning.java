/*
 * Carries a warning type string across Parcels after BaseItem's fields, and checks whether that
 * type marks content as possibly inappropriate.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Warning extends BaseItem {
    public static final Parcelable.Creator<Warning> CREATOR = new WarningCreator();
    public static final Warning EMPTY = new Warning();

    private String type;

    public Warning() {
    }

    public Warning(Parcel in) {
        super(in);
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
    }

    /**
     * Calling equals on the literal means a null type, as in EMPTY, returns false instead of
     * throwing.
     */
    public boolean isMayBeInappropriate() {
        return "may_be_inappropriate".equals(type);
    }
}
