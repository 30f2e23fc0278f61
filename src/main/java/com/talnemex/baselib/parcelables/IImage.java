/*
 * Declares a parcelable image that gives an image URL, optionally bounded by width and height or a
 * scale type, a refresh rate and an emptiness check.
 */
package com.talnemex.baselib.parcelables;

import android.os.Parcelable;
import android.widget.ImageView;

public interface IImage extends Parcelable {

    public int getRefreshRate();

    public String getImageUrl();

    public String getImageUrl(int maxWidth, int maxHeight);

    public String getImageUrl(int maxWidth, int maxHeight, ImageView.ScaleType scaleType);

    boolean isEmpty();
}
