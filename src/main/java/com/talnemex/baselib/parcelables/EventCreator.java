/*
 * Parcelable creator for Event: createFromParcel and newArray delegate to createEvent and
 * createArray, which call the parcel constructor and allocate arrays.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator<Event> {

	@Override
	public Event createFromParcel(Parcel in) {
		return createEvent(in);
	}

	@Override
	public Event[] newArray(int size) {
		return createArray(size);
	}

	public Event createEvent(Parcel in) {
		return new Event(in);
	}

	public Event[] createArray(int size) {
		return new Event[size];
	}
}
