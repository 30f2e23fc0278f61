/*
 * Supplies the Parcelable.Creator for ContentSource: createFromParcel hands the Parcel to
 * ContentSource's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentSourceCreator implements Parcelable.Creator<ContentSource> {
    @Override
    public ContentSource createFromParcel(final Parcel in) {
        return new ContentSource(in);
    }

    @Override
    public ContentSource[] newArray(final int size) {
        return new ContentSource[size];
    }
}
