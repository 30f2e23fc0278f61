/*
 * Supplies the Parcelable.Creator for ContentLink: createFromParcel hands the Parcel to
 * ContentLink's Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentLinkCreator implements Parcelable.Creator<ContentLink> {
    @Override
    public ContentLink createFromParcel(final Parcel source) {
        return new ContentLink(source);
    }

    @Override
    public ContentLink[] newArray(final int size) {
        return new ContentLink[size];
    }
}
