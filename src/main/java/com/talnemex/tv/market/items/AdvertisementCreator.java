/*
 * Rebuilds Advertisement objects from a Parcel through its package-private Parcel constructor and
 * allocates Advertisement arrays. The untyped Creator methods delegate to the typed ones, giving
 * Advertisement results.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvertisementCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createAdvertisement(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newAdvertisementArray(param);
    }

    public Advertisement[] newAdvertisementArray(int param) {
        return new Advertisement[param];
    }

    public Advertisement createAdvertisement(Parcel parcel) {
        return new Advertisement(parcel);
    }
}
