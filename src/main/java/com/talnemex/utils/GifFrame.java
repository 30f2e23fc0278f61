package com.talnemex.utils;

import android.graphics.Bitmap;

/**
 * Gif image frame.
 * 
 */
public class GifFrame {
	/**
	 * One decoded frame: a full-canvas bitmap and its delay in milliseconds.
	 */
	public GifFrame(final Bitmap bitmap, final int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}

	public Bitmap bitmap;

	public int delay; // delay in milliseconds

}
