/*
 * Rebuilds AdRulesGeneric objects from a Parcel through that class's Parcel constructor and
 * allocates AdRulesGeneric arrays. The untyped Creator methods delegate to the typed ones, so
 * results are always AdRulesGeneric.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

final class AdRulesGenericCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createRulesGeneric(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newRulesGenericArray(param);
    }

    public AdRulesGeneric[] newRulesGenericArray(int param) {
        return new AdRulesGeneric[param];
    }

    public AdRulesGeneric createRulesGeneric(Parcel parcel) {
        return new AdRulesGeneric(parcel);
    }
}
