/*
 * Rebuilds AdRules objects from a Parcel and allocates AdRules arrays. The untyped Creator methods
 * just delegate to the typed ones, so every result is an AdRules instance or array.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

final class AdRulesCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return this.createRules(parcel);
    }

    @Override
	public Object[] newArray(int param) {
        return this.newRulesArray(param);
    }

    public AdRules[] newRulesArray(int param) {
        return new AdRules[param];
    }

    public AdRules createRules(Parcel parcel) {
        return new AdRules(parcel);
    }
}
