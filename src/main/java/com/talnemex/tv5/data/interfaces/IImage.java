package com.talnemex.tv5.data.interfaces;

import android.os.Parcelable;
import android.widget.ImageView;

/**
 * An image that can give its URL, plain or for a requested size and scale type.
 */
public interface IImage extends Parcelable {
    String getImageUrl();

    String getImageUrl(int width, int height);

    String getImageUrl(int width, int height, ImageView.ScaleType scaleType);

    /**
     * Seconds between reloads of the image; 0 means it never changes.
     */
    int getRefreshRate();

    boolean isEmpty();
}
