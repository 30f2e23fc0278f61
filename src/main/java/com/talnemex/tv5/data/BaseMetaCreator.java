/*
 * Lets a Parcel be read back as IErrorType: each instance it creates is a BaseMeta built from the
 * Parcel, and its arrays are typed as the interface.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.interfaces.IErrorType;

final class BaseMetaCreator implements Parcelable.Creator<IErrorType> {
    @Override
    public IErrorType[] newArray(int size) {
        return new IErrorType[size];
    }

    @Override
    public IErrorType createFromParcel(Parcel in) {
        return new BaseMeta(in);
    }
}
