/*
 * Parcelable creator for AdAction: createFromParcel and newArray delegate to createAdAction and
 * createArray, which build from the parcel constructor or allocate arrays.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

final class AdActionCreator implements Parcelable.Creator<AdAction> {
	@Override
	public AdAction createFromParcel(Parcel in) {
		return createAdAction(in);
	}

	@Override
	public AdAction[] newArray(int size) {
		return createArray(size);
	}

	public AdAction createAdAction(Parcel in) {
		return new AdAction(in);
	}

	public AdAction[] createArray(int size) {
		return new AdAction[size];
	}
}
