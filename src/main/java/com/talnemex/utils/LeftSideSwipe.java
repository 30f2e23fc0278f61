/*
 * Side swipe that passes the vertical delta, scaled by 1.4, to the overlay's brightness callback.
 */
package com.talnemex.utils;

class LeftSideSwipe extends AngleGesture {

	final GestureOverlay overlay;
	
	LeftSideSwipe(GestureOverlay gesture, float min, float max) {
		super(gesture, min, max);
		overlay = gesture;
	}

	@Override
	protected boolean onDelta(float dx, float dy) {
		return overlay.canAdjustBrightness(dy * 1.4f);
	}

}
