/*
 * Parcelable creator for Action: createFromParcel and newArray delegate to createAction and
 * createArray, which call the package-private parcel constructor and allocate arrays.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionCreator implements Parcelable.Creator<Action> {
	@Override
	public Action createFromParcel(Parcel in) {
		return createAction(in);
	}

	@Override
	public Action[] newArray(int size) {
		return createArray(size);
	}

	public Action createAction(Parcel in) {
		return new Action(in);
	}

	public Action[] createArray(int size) {
		return new Action[size];
	}
}
