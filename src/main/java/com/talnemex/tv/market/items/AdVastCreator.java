package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for AdVast. The untyped overrides forward to the typed methods; newArray gives an
 * array of nulls of the given size.
 */
final class AdVastCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createVast(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newVastArray(param);
    }

    public AdVast[] newVastArray(int param) {
        return new AdVast[param];
    }

    public AdVast createVast(Parcel parcel) {
        return new AdVast(parcel);
    }
}
