/*
 * Rebuilds AdVastExtension objects from a Parcel through that class's Parcel constructor and
 * allocates AdVastExtension arrays. The untyped Creator methods delegate to the typed ones, so
 * results are always AdVastExtension.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

final class AdVastExtensionCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createVastExtension(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newVastExtensionArray(param);
    }

    public AdVastExtension[] newVastExtensionArray(int param) {
        return new AdVastExtension[param];
    }

    public AdVastExtension createVastExtension(Parcel parcel) {
        return new AdVastExtension(parcel);
    }
}
