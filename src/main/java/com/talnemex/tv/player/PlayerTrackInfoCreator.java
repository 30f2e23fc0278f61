/*
 * Rebuilds PlayerTrackInfo objects from a Parcel and allocates arrays of them, as Android's
 * Parcelable mechanism requires.
 */
package com.talnemex.tv.player;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerTrackInfoCreator implements Parcelable.Creator<PlayerTrackInfo> {

	@Override
	public PlayerTrackInfo createFromParcel(Parcel in) {
		return new PlayerTrackInfo(in);
	}

	@Override
	public PlayerTrackInfo[] newArray(int size) {
		return new PlayerTrackInfo[size];
	}

}
