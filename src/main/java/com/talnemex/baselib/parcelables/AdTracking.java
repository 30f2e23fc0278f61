/*
 * AdTracking pairs an event name with a data string and is parcelled as those two strings in
 * order. Its describeContents value 105 is the tag BaseItem.readItem uses to choose
 * AdTracking.CREATOR when reading tagged items.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

public class AdTracking extends BaseItem implements Parcelable {
	public static final Creator<AdTracking> CREATOR = new AdTrackingCreator();

	public final String event;
	/**
	 * data is mutable while event is fixed, so the hash of an instance changes if data changes.
	 */
	public String data;

	/**
	 * The only constructor reads from a Parcel, so instances come from CREATOR or
	 * BaseItem.readItem.
	 */
	AdTracking(Parcel in) {
		this.event = in.readString();
		this.data = in.readString();
	}

	@Override
	public int describeContents() {
		// Must stay equal to the case in BaseItem.readItem; if the two differ, readItem returns
		// null for these items.
		return 105;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(event);
		dest.writeString(data);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		result = prime * result + ((event == null) ? 0 : event.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AdTracking other = (AdTracking) obj;
		if (data == null) {
			if (other.data != null)
				return false;
		} else if (!data.equals(other.data))
			return false;
		if (event == null) {
			if (other.event != null)
				return false;
		} else if (!event.equals(other.event))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "AdTracking [mEvent=" + event + ", mData=" + data + "]";
	}
}
