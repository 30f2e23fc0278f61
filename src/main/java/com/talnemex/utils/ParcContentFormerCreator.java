/*
 * Recreates ParcContentFormer objects from a Parcel and allocates arrays of them, as Android's
 * Parcelable unmarshalling requires.
 */
package com.talnemex.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcContentFormerCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * The array's runtime type is ParcContentFormer[] even when returned as Object[].
     */
    public ParcContentFormer[] createArray(int size) {
        return new ParcContentFormer[size];
    }

    public ParcContentFormer create(Parcel parcel) {
        return new ParcContentFormer<>(parcel);
    }
}
