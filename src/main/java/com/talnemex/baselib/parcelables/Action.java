/*
 * Action holds a type code, two string values, an extra int and a mutable status, and can be
 * passed in a Parcel or turned into an Intent. The parcel constructor and writeToParcel use the
 * same field order. createIntent picks the intent's action and extras from type. parse builds an
 * Action from a "value" or "value:value2" string, and fromAdAction applies parse to the target of
 * a type 3 AdAction.
 */
package com.talnemex.baselib.parcelables;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Action extends BaseItem implements Parcelable {
	public static final Creator<Action> CREATOR = new ActionCreator();

	public final int type;
	public final String value;
	public final String value2;
	public int status;
	/**
	 * extra is parcelled but is left out of equals, hashCode and toString, so two actions that
	 * differ only in extra compare equal.
	 */
	public final int extra;

	/**
	 * Sets extra to 0.
	 */
	public Action(int type, String value, String value2, int status) {
		this(type, value, value2, 0, status);
	}

	public Action(int type, String value, String value2, int extra,
			int status) {
		this.type = type;
		this.value = value;
		this.value2 = value2;
		this.status = status;
		this.extra = extra;
	}

	/**
	 * Fields are read in the order writeToParcel writes them (type, value, value2, extra, status);
	 * changing one order without the other shifts every later field.
	 */
	Action(Parcel in) {
		this.type = in.readInt();
		this.value = in.readString();
		this.value2 = in.readString();
		this.extra = in.readInt();
		this.status = in.readInt();
	}

	/**
	 * Types 0 to 5 send the whole Action under "action", type 6 sends value2 as "url", and type 9
	 * uses value as the intent action; any other type returns null, so callers must check.
	 */
	public Intent createIntent() {
		Intent intent = null;
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			intent = new Intent(".handle_action");
			intent.putExtra("action", this);
			break;
		case 6:
			intent = new Intent(".page_send_url");
			intent.putExtra("url", value2);
			break;
		case 9:
			// value is the broadcast action name
			intent = new Intent(value);
			if (value2 != null) {
				intent.putExtra("value", value2);
			}
			break;
		}
		return intent;
	}

	public int getType() {
		return type;
	}

	@Override
	public int describeContents() {
		// When an Action is written through writeParcelableItem, as Event does, this value is
		// written as the tag ahead of its fields.
		return 10;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(value);
		dest.writeString(value2);
		dest.writeInt(extra);
		dest.writeInt(status);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same four fields as equals, so equal actions hash alike.
		result = prime * result + status;
		result = prime * result + type;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((value2 == null) ? 0 : value2.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Action))
			return false;
		Action other = (Action) obj;
		if (status != other.status)
			return false;
		if (type != other.type)
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		if (value2 == null) {
			if (other.value2 != null)
				return false;
		} else if (!value2.equals(other.value2))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Action [mType=" + type + ", mValue=" + value + ", mValue2="
				+ value2 + ", mStatus=" + status + "]";
	}

	public static Action fromAdAction(AdAction action) {
		// A null or non-type-3 AdAction gives null without looking at its target.
		if (action != null && action.type == 3) {
			return parse(action.target);
		}
		return null;
	}

	// Parses "value" or "value:value2"; anything else yields null
	public static Action parse(String target) {
		Action action = null;
		if (!TextUtils.isEmpty(target)) {
			// Examples: "a" splits to one part and gives type 0 with value2 null; "a:b" gives type
			// 2 with value "a" and value2 "b"; "a:b:c" has three parts and gives null; split drops
			// trailing empty strings, so "a:" acts like "a".
			String[] parts = target.split(":");
			switch (parts.length) {
			case 1:
				action = new Action(0, parts[0], null, 0);
				break;
			case 2:
				action = new Action(2, parts[0], parts[1], 0);
				break;
			default:
				break;
			}
		}
		return action;
	}
}
