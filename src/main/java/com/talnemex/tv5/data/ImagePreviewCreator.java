/*
 * Recreates ImagePreview instances from a Parcel through the ImagePreview Parcel constructor and
 * supplies ImagePreview arrays for unmarshalling.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImagePreviewCreator implements Parcelable.Creator<ImagePreview> {

    @Override
    public ImagePreview[] newArray(int size) {
        return new ImagePreview[size];
    }

    @Override
    public ImagePreview createFromParcel(Parcel in) {
        return new ImagePreview(in);
    }
}
