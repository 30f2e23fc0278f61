/*
 * Supplies the Parcelable.Creator for ChannelsSection: createFromParcel hands the Parcel to
 * ChannelsSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelsSectionCreator implements Parcelable.Creator<ChannelsSection> {
    @Override
    public ChannelsSection createFromParcel(final Parcel source) {
        return new ChannelsSection(source);
    }

    @Override
    public ChannelsSection[] newArray(final int size) {
        return new ChannelsSection[size];
    }
}
