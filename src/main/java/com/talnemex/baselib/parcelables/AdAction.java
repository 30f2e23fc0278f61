/*
 * AdAction describes a web target: a type, a target string, isDefault and defaultBrowser flags,
 * and a list of beacon strings. The Parcel form packs the two booleans into one int. createIntent
 * wraps the target, or a given replacement, in a ".handle_web_target" intent that carries the
 * defaultBrowser flag. The copy constructor gives the copy its own beacon list.
 */
package com.talnemex.baselib.parcelables;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdAction implements Parcelable {
	public static final Creator<AdAction> CREATOR = new AdActionCreator();

	public final int type;
	public String target;
	public final boolean isDefault;
	public boolean defaultBrowser;
	/**
	 * The reference is final but the list stays mutable; the copy constructor copies it so adding
	 * beacons to one action does not change the other.
	 */
	public final List<String> beacons;

	public AdAction(int type, String target, boolean isDefault,
			boolean defaultBrowser) {
		this.type = type;
		this.target = target;
		this.isDefault = isDefault;
		this.defaultBrowser = defaultBrowser;
		beacons = new ArrayList<String>();
	}

	public AdAction(AdAction other) {
		type = other.type;
		target = other.target;
		isDefault = other.isDefault;
		defaultBrowser = other.defaultBrowser;
		beacons = new ArrayList<String>(other.beacons);
	}

	public AdAction(Parcel in) {
		this.type = in.readInt();
		this.target = in.readString();
		// Bit 1 is isDefault and bit 2 is defaultBrowser, so 3 means both are set; this must match
		// the packing in writeToParcel.
		final int flags = in.readInt();
		this.isDefault = (flags & 1) != 0;
		this.defaultBrowser = (flags & 2) != 0;
		this.beacons = in.createStringArrayList();
	}

	// Uses the given target, or this action's own target when none is given
	public Intent createIntent(String overrideTarget) {
		return createWebIntent(overrideTarget == null ? this.target : overrideTarget, defaultBrowser);
	}

	/**
	 * Static so callers can build the same intent for any target without an AdAction.
	 */
	public static Intent createWebIntent(String itemTarget,
			boolean defaultBrowser1) {
		Intent intent = new Intent(".handle_web_target");
		intent.putExtra("target", itemTarget);
		intent.putExtra("default_browser", defaultBrowser1);
		return intent;
	}

	@Override
	public int describeContents() {
		return 10;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((beacons == null) ? 0 : beacons.hashCode());
		result = prime * result + (isDefault ? 1231 : 1237);
		result = prime * result + (defaultBrowser ? 1231 : 1237);
		result = prime * result + ((target == null) ? 0 : target.hashCode());
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass, so an instance of a subclass never equals a plain AdAction.
		if (getClass() != obj.getClass())
			return false;
		AdAction other = (AdAction) obj;
		if (beacons == null) {
			if (other.beacons != null)
				return false;
		} else if (!beacons.equals(other.beacons))
			return false;
		if (isDefault != other.isDefault)
			return false;
		if (defaultBrowser != other.defaultBrowser)
			return false;
		if (target == null) {
			if (other.target != null)
				return false;
		} else if (!target.equals(other.target))
			return false;
		if (type != other.type)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "AdAction [mType=" + type + ", mTarget=" + target
				+ ", mDefault=" + isDefault + ", mDefaultBrowser="
				+ defaultBrowser + ", mBeacons=" + beacons + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(target);
		// The flags parameter is overwritten and reused for the packed booleans; for example
		// isDefault alone writes 1 and both flags write 3.
		flags = 0;
		if (isDefault) {
			flags += 1;
		}
		if (defaultBrowser) {
			flags += 2;
		}
		dest.writeInt(flags);
		dest.writeStringList(beacons);
	}
}
