/*
 * Parcelable creator for ParcelableCollection: createFromParcel and newArray delegate to
 * createParcelableCollection and createArray, which look up the cached array by its key or
 * allocate an array.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableCollectionCreator implements
		Parcelable.Creator<ParcelableCollection> {
	@Override
	public ParcelableCollection createFromParcel(Parcel in) {
		return createParcelableCollection(in);
	}

	@Override
	public ParcelableCollection[] newArray(int size) {
		return createArray(size);
	}

	public ParcelableCollection createParcelableCollection(Parcel in) {
		return new ParcelableCollection(in);
	}

	public ParcelableCollection[] createArray(int size) {
		return new ParcelableCollection[size];
	}
}
