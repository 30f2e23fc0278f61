/*
 * An immutable name/value pair that implements NameValuePair and can be written to and rebuilt
 * from a Parcel through ParcNVPairCreator. Pairs order by name only, through compareByName.
 */
package com.talnemex.utils.http;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.NameValuePair;

public class ParcNVPair implements Parcelable, Comparable, NameValuePair {

	public static final Parcelable.Creator<ParcNVPair> CREATOR = new ParcNVPairCreator();

	private final String name, value;

	@Override
	public int compareTo(Object another) {
		// The cast throws ClassCastException when the argument is not a ParcNVPair.
		return compareByName((ParcNVPair) another);
	}

	public ParcNVPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Reads name and then value, matching the order in which writeToParcel writes them.
	 */
	protected ParcNVPair(Parcel in) {
		name = in.readString();
		value = in.readString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.http.NameValuePair#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.http.NameValuePair#getValue()
	 */
	@Override
	public String getValue() {
		return value;
	}

	public int compareByName(ParcNVPair another) {
		// String.compareTo makes the order case-sensitive by UTF-16 code unit. A null name on
		// either side throws NullPointerException, and values never affect the order.
		return this.name.compareTo(another.name);
	}

}
