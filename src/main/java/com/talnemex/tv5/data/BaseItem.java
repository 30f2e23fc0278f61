/*
 * Parcelable base item with no fields: its parcel constructor reads nothing and writeToParcel
 * writes nothing.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;

import com.talnemex.baselib.parcelables.BaseParcelable;

public class BaseItem extends BaseParcelable {

	public BaseItem(Parcel in) {
	}

	public BaseItem() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
