/*
 * Parcelable EPG image holding an original URL and an optional sized URL template. getImageUrl
 * expands the template with width, height and a crop flag, and falls back to the original URL when
 * there is no template or expansion fails. EMPTY is an anonymous subclass with empty URLs that
 * reports isEmpty() as true, while every other instance reports false.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.damnhandy.uri.template.MalformedUriTemplateException;
import com.damnhandy.uri.template.UriTemplate;
import com.damnhandy.uri.template.VariableExpansionException;
import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.utils.AppLog;

public class EpgImage extends BaseItem implements IImage {
	/**
	 * This is an anonymous subclass, since isEmpty must return true only for this shared instance.
	 */
	public static final EpgImage EMPTY = new EpgImage() {
		@Override
		public boolean isEmpty() {
			return true;
		}
	};
	static {
		EMPTY.original_url = "";
		EMPTY.sized_url = "";
	}

	public static final Parcelable.Creator<EpgImage> CREATOR = new EpgImageCreator();

	protected EpgImage() {
	}

	protected EpgImage(Parcel in) {
		super(in);
		this.original_url = in.readString();
		this.sized_url = in.readString();
	}

	String original_url;
	String sized_url;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.original_url);
		dest.writeString(this.sized_url);
	}

	@Override
	public String getImageUrl() {
		return original_url;
	}

	@Override
	public String getImageUrl(int width, int height) {
		// This overload passes CENTER, so the crop variable always expands to the empty string.
		return getImageUrl(width, height, ImageView.ScaleType.CENTER);
	}

	@Override
	public String getImageUrl(int width, int height, ImageView.ScaleType scaleType) {
		String result = null;
		if (TextUtils.isEmpty(sized_url)) {
			result = original_url;
		} else {
			// Only CENTER_CROP sets crop to "c". For example, a template like
			// /img/{width}x{height}{crop} with 320, 180 and CENTER_CROP expands to /img/320x180c.
			String crop = scaleType == ImageView.ScaleType.CENTER_CROP ? "c" : "";
			try {
				result = UriTemplate.fromTemplate(sized_url).set("width", width).set("height", height).set("crop", crop).expand();
			} catch (VariableExpansionException e1) {
				// Both exception types are logged and swallowed, which leaves result null for the
				// fallback below.
				AppLog.logException(this, e1);
			} catch (MalformedUriTemplateException e2) {
				AppLog.logException(this, e2);
			}
			// If expansion failed, the original URL is used, so callers get a usable URL whenever
			// original_url is set.
			if (null == result) {
				result = original_url;
			}
		}
		return result;
	}

	@Override
	public int getRefreshRate() {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
