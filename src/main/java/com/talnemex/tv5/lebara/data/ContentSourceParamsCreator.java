/*
 * Supplies the Parcelable.Creator for ContentSourceParams: createFromParcel hands the Parcel to
 * ContentSourceParams's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentSourceParamsCreator implements Parcelable.Creator<ContentSourceParams> {
    @Override
    public ContentSourceParams createFromParcel(final Parcel in) {
        return new ContentSourceParams(in);
    }

    @Override
    public ContentSourceParams[] newArray(final int size) {
        return new ContentSourceParams[size];
    }
}
