package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Image through its Parcel constructor, which fixes the field order.
 */
final class ImageCreator implements Parcelable.Creator<Image> {
    @Override
    public Image[] newArray(int size) {
        return new Image[size];
    }

    @Override
    public Image createFromParcel(Parcel in) {
        return new Image(in);
    }
}
