/*
 * Supplies the Parcelable.Creator for ContentCollection: createFromParcel hands the Parcel to
 * ContentCollection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentCollectionCreator implements Parcelable.Creator<ContentCollection> {

    @Override
    public ContentCollection createFromParcel(Parcel in) {
        return new ContentCollection(in);
    }

    @Override
    public ContentCollection[] newArray(int size) {
        return new ContentCollection[size];
    }
}
