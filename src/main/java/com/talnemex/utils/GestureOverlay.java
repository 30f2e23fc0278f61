package com.talnemex.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.talnemex.baselib.DimenResources;

/**
 * Call back to {@link GestureOverlay#onHighScale()} and {@link #onSwipeForward()} during
 * gesture recognition.
 */
public abstract class GestureOverlay extends TouchAngleListener {

	/**
	 * Screen dimensions to calculate angles.
	 */
	protected int maxScreenDimension;
	private float scale;
	private AngleGesture rightHandler, leftHandler, scrollHandler;
	private final Resources resources;

	public GestureOverlay(final Activity context) {
		super(context);
		final Resources res = context.getResources();
		resources = res;
		// The shorter screen side divided by scale becomes the side swipe limit; e.g. 720 px with
		// scale 4 gives 180.
		scale = res.getDimensionPixelSize(DimenResources.volume_scale_value);
		final DisplayMetrics monitor = new DisplayMetrics();
		// If reading the display metrics fails, 320 and a zero maxScreenDimension remain.
		float min = 320f;
		try {
			final Display display = context.getWindowManager().getDefaultDisplay();
			display.getMetrics(monitor);
			min = Math.min(monitor.widthPixels, monitor.heightPixels) / scale;
			maxScreenDimension = Math.max(monitor.widthPixels, monitor.heightPixels);
		} catch (Exception e) {
		}
		scrollHandler = new CenterSwipeGesture(this, maxScreenDimension, 0);
		rightHandler = new RightSideSwipe(this, 0, min);
		leftHandler = new LeftSideSwipe(this, 0, min);
	}

	//----------------------------------------------------------------------------------------------

	@Override
	protected AngleGesture createGesture(float d) {
		// Below 0.9 a side swipe starts, left or right by which half of the current screen width
		// lastX falls in. Above 1.1 the center swipe starts. In between, null is returned and no gesture
		// starts.
		AngleGesture result = null;
		if (d < 0.9f) {
			result = lastX < resources.getDisplayMetrics().widthPixels / 2 ? leftHandler.start(lastX, lastY)
					: rightHandler.start(lastX, lastY);
		} else if (d > 1.1f) {
			onHighScale();
			result = scrollHandler.start(lastX, lastY);
		}
		return result;
	}

	/**
	 * Called when the ratio exceeds 1.1, before the center swipe gesture starts.
	 */
	protected abstract void onHighScale();
	/**
	 * Place your volume logic in this callback method.
	 * @param delta - the scaled vertical delta of the right side swipe
	 */
	protected abstract boolean canAdjustVolume(float delta);
	/**
	 * Called when a center swipe moves forward by more than half of the screen.
	 */
	protected abstract void onSwipeForward();
	/**
	 * Place your brightness logic in this callback method.
	 * @param delta - the scaled vertical delta of the left side swipe
	 */
	protected abstract boolean canAdjustBrightness(float delta);
}
