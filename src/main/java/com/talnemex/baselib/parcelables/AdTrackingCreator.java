/*
 * Parcelable creator for AdTracking: createFromParcel and newArray delegate to createAdTracking
 * and createArray, which call the parcel constructor and allocate arrays.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

final class AdTrackingCreator implements Parcelable.Creator<AdTracking> {
	@Override
	public AdTracking createFromParcel(Parcel in) {
		return createAdTracking(in);
	}

	@Override
	public AdTracking[] newArray(int size) {
		return createArray(size);
	}

	public AdTracking createAdTracking(Parcel in) {
		return new AdTracking(in);
	}

	public AdTracking[] createArray(int size) {
		return new AdTracking[size];
	}
}
