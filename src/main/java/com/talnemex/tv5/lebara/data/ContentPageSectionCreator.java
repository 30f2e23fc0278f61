/*
 * Supplies the Parcelable.Creator for ContentPageSection: createFromParcel hands the Parcel to
 * ContentPageSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentPageSectionCreator implements Parcelable.Creator<ContentPageSection> {
    @Override
    public ContentPageSection createFromParcel(final Parcel source) {
        return new ContentPageSection(source);
    }

    @Override
    public ContentPageSection[] newArray(final int size) {
        return new ContentPageSection[size];
    }
}
