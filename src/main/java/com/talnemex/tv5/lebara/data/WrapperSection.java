/*
 * Holds one LandingSection inside a BaseItem that is itself a LandingSection. It parcels the
 * wrapped object by its runtime class after BaseItem's fields.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class WrapperSection extends BaseItem implements LandingSection {
    public static final Parcelable.Creator<WrapperSection> CREATOR = new WrapperSectionCreator();

    private LandingSection wrapped;

    public WrapperSection() {
    }

    public WrapperSection(Parcel in) {
        super(in);
        // readParcelable rebuilds whatever concrete class writeParcelable recorded. The cast
        // throws ClassCastException if that class is not a LandingSection, and a null wrapped
        // value comes back as null.
        wrapped = (LandingSection) in.readParcelable(getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(wrapped, flags);
    }

    @Override
    public int describeContents() {
        return 213;
    }

    public LandingSection getWrapped() {
        return wrapped;
    }

    public void setWrapped(final LandingSection item) {
        wrapped = item;
    }
}
