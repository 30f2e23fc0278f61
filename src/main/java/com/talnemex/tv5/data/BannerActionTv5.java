/*
 * Parcelable banner action made of a type string, a resource string and a Bundle of extra data.
 * The parcel constructor and writeToParcel move the three fields in the same order, so a change to
 * one must be mirrored in the other. equals compares the data bundles through equalBundles and the
 * strings by value. hashCode pairs with it by hashing the strings and only the bundle's size.
 * sKeys and sDataKeys are two lists of eight entries each, kept in matching order.
 */
package com.talnemex.tv5.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class BannerActionTv5 extends BaseData {
	/**
	 * Shared instance built by the no-argument constructor, so its type, resource and data are all
	 * null.
	 */
	public static final BannerActionTv5 EMPTY = new BannerActionTv5();

	public static final Parcelable.Creator<BannerActionTv5> CREATOR = new BannerActionTv5Creator();
	/**
	 * Each entry here sits at the same index as its counterpart in sDataKeys, for example "film"
	 * at index 3 and "film_id" at index 3.
	 */
	public static List<String> sKeys = Arrays.asList("channel", "serial", "episode", "film", "show", "video", "plan",
			"webview");
	public static List<String> sDataKeys = Arrays.asList("channel_id", "serial_id", "episode_id", "film_id", "show_id",
			"video_id", "plan_id", "url");

	public BannerActionTv5() {
	}

	protected BannerActionTv5(Parcel in) {
		this.type = in.readString();
		this.resource = in.readString();
		// The bundle is read last, using getClassLoader(), to match writeToParcel, which writes it
		// after the two strings.
		this.data = in.readBundle(getClassLoader());
	}

	protected String type;
	protected String resource;
	protected Bundle data;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.resource);
		dest.writeBundle(this.data);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "BannerAction [type=" + type + ", resource=" + resource + ", data=" + data + "]";
	}

	/**
	 * The data's size stands for its contents, as equals compares bundles by content.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((data == null) ? 0 : data.size());
		result = prime * result + ((resource == null) ? 0 : resource.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		BannerActionTv5 other = (BannerActionTv5) obj;
		if (!equalBundles(data, other.data)) {
			return false;
		}
		if (resource == null) {
			if (other.resource != null) {
				return false;
			}
		} else if (!resource.equals(other.resource)) {
			return false;
		}
		if (type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!type.equals(other.type)) {
			return false;
		}
		return true;
	}
}
