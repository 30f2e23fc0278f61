/*
 * Side swipe that passes the vertical delta, scaled by 1.4, to the overlay's volume callback.
 */
package com.talnemex.utils;

class RightSideSwipe extends AngleGesture {

	final GestureOverlay overlay;
	
	RightSideSwipe(GestureOverlay gesture, float min, float max) {
		super(gesture, min, max);
		overlay = gesture;
	}

	@Override
	protected boolean onDelta(float dx, float dy) {
		return overlay.canAdjustVolume(dy * 1.4f);
	}

}
