/*
 * Rebuilds AdVastInLine objects from a Parcel through that class's Parcel constructor and
 * allocates AdVastInLine arrays. The untyped Creator methods delegate to the typed ones, so
 * results are always AdVastInLine.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

final class AdVastInLineCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createVastInLine(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newVastInLineArray(param);
    }

    public AdVastInLine[] newVastInLineArray(int param) {
        return new AdVastInLine[param];
    }

    public AdVastInLine createVastInLine(Parcel parcel) {
        return new AdVastInLine(parcel);
    }
}
