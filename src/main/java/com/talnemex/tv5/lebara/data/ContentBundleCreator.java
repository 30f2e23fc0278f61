/*
 * Supplies the Parcelable.Creator for ContentBundle: createFromParcel hands the Parcel to
 * ContentBundle's Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentBundleCreator implements Parcelable.Creator<ContentBundle> {

    @Override
    public ContentBundle createFromParcel(Parcel in) {
        return new ContentBundle(in);
    }

    @Override
    public ContentBundle[] newArray(int size) {
        return new ContentBundle[size];
    }

}
