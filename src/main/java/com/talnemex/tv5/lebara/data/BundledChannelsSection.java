/*
 * Channels section for bundles that adds no fields and reuses the parent's constructors and parcel
 * format. It differs only by returning 211 from describeContents.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BundledChannelsSection extends ChannelsSection {
    public static final Parcelable.Creator<BundledChannelsSection> CREATOR = new BundledChannelsSectionCreator();

    public BundledChannelsSection(String id, String title, Bundle requestArgs) {
        super(id, title, requestArgs);
    }

    public BundledChannelsSection(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 211;
    }
}
