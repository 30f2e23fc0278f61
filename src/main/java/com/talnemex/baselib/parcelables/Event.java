/*
 * Event pairs a condition type and condition string with an optional Action. In the Parcel the
 * action goes through writeParcelableItem, so a null action writes only the null tag and reads
 * back as null. Equality and hashing cover all three fields.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

public class Event extends BaseItem implements Parcelable {

	public static final Creator<Event> CREATOR = new EventCreator();

	public final int conditionType;
	public final String condition;
	/**
	 * May be null; read through getAction.
	 */
	private final Action action;

	public Event(int conditionType, String condition, Action action) {
		this.conditionType = conditionType;
		this.condition = condition;
		this.action = action;
	}

	/**
	 * Reads in the order writeToParcel writes: conditionType, condition, then the tagged action.
	 */
	Event(Parcel in) {
		conditionType = in.readInt();
		condition = in.readString();
		// readParcelableItem consumes the action's tag before Action.CREATOR reads its fields.
		action = readParcelableItem(in, Action.CREATOR);
	}

	public Action getAction() {
		return action;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(conditionType);
		out.writeString(condition);
		writeParcelableItem(action, flags, out);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((action == null) ? 0 : action.hashCode());
		result = prime * result
				+ ((condition == null) ? 0 : condition.hashCode());
		result = prime * result + conditionType;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof, so a subclass instance with equal fields compares equal.
		if (!(obj instanceof Event))
			return false;
		Event other = (Event) obj;
		if (action == null) {
			if (other.action != null)
				return false;
		} else if (!action.equals(other.action))
			return false;
		if (condition == null) {
			if (other.condition != null)
				return false;
		} else if (!condition.equals(other.condition))
			return false;
		if (conditionType != other.conditionType)
			return false;
		return true;
	}

	@Override
	public int describeContents() {
		return 8;
	}

	@Override
	public String toString() {
		return "Event [mConditionType=" + conditionType + ", mCondition="
				+ condition + ", mAction=" + action + "]";
	}
}
