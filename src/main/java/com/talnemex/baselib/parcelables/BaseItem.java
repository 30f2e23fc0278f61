/*
 * Reads and writes lists of parcelables as a count followed by each item prefixed by its
 * describeContents tag, using writeParcelableItem from BaseParcelable.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class BaseItem extends BaseParcelable {

	// The leading int is the item's describeContents() value
	protected static Parcelable readItem(Parcel in) {
		Parcelable item = null;
		int type = in.readInt();
		// Only tag 105 maps to AdTracking; any other tag gives null.
		switch (type) {
		case 105:
			item = AdTracking.CREATOR.createFromParcel(in);
			break;
		}
		return item;
	}

	protected static void readItems(Parcel in, List<Parcelable> out) {
		// The count is the size written first by writeItems; each entry, null or not, is added to
		// out.
		final int count = in.readInt();
		for (int i = 0; i < count; i++) {
			out.add(readItem(in));
		}
	}

	protected static void writeItems(Parcel out, List<Parcelable> items,
			int flags) {
		out.writeInt(items.size());
		for (Parcelable item : items) {
			writeParcelableItem(item, flags, out);
		}
	}
}
