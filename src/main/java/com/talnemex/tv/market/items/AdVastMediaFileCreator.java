/*
 * Rebuilds AdVastMediaFile objects from a Parcel through its package-private Parcel constructor
 * and allocates AdVastMediaFile arrays. The untyped Creator methods delegate to these typed
 * methods.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

final class AdVastMediaFileCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createVastMediaFile(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newVastMediaFileArray(param);
    }

    public AdVastMediaFile[] newVastMediaFileArray(int param) {
        return new AdVastMediaFile[param];
    }

    public AdVastMediaFile createVastMediaFile(Parcel parcel) {
        return new AdVastMediaFile(parcel);
    }
}
