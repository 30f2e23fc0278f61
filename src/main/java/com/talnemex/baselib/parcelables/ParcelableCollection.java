/*
 * Passes an array of parcelables by key through BaseParcelable's in-process cache rather than
 * writing the items into the parcel, so reading it back after eviction gives a null array.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCollection extends BaseParcelable {
	public static final Creator<ParcelableCollection> CREATOR = new ParcelableCollectionCreator();

	private final Parcelable[] items;

	ParcelableCollection(Parcel in) {
		items = readLargeArray(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeLargeArray(items, dest);
	}
}
