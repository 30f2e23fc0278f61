/*
 * Recreates ImageLogo instances from a Parcel through the ImageLogo Parcel constructor and
 * supplies ImageLogo arrays for unmarshalling.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageLogoCreator implements Parcelable.Creator<ImageLogo> {

    @Override
    public ImageLogo createFromParcel(Parcel input) {
        return new ImageLogo(input);
    }

    @Override
    public ImageLogo[] newArray(int size) {
        return new ImageLogo[size];
    }
}
