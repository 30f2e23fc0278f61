/*
 * Landing section parcelled as BaseItem's fields followed by its title, which may be set after
 * construction.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

/**
 * Landing section showing only a title, which is set once it is known.
 */
public class TitleSection extends BaseItem implements LandingSection {
    public static final Parcelable.Creator<TitleSection> CREATOR = new TitleSectionCreator();
    private String title;

    /**
     * Leaves the title null until setTitle is called.
     */
    public TitleSection() {
    }

    /**
     * Reads BaseItem's fields through super first, then the title, matching the order
     * writeToParcel writes them.
     */
    TitleSection(Parcel in) {
        super(in);
        title = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 212;
    }
}
