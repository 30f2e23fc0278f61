/*
 * Specializes ItemsSection for Channel elements: the parcel constructor defers entirely to the
 * parent, and the element creator it exposes is Channel's.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ChannelsSection extends ItemsSection<Channel> {

    public static final Parcelable.Creator<ChannelsSection> CREATOR = new ChannelsSectionCreator();

    public ChannelsSection(String title, String contentType, Bundle query) {
        super(title, contentType, query);
    }

    public ChannelsSection(Parcel in) {
        super(in);
    }

    @Override
    protected Parcelable.Creator<Channel> getItemsCreator() {
        return Channel.CREATOR;
    }

    @Override
    public int describeContents() {
        // Fixed per-class value; the other section classes here return 201, 204, 207 and 208.
        return 206;
    }
}
