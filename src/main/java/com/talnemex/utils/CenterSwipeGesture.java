/*
 * Recognizes a horizontal swipe and reports it to the owning GestureOverlay through onSwipeForward
 * once the finger has moved right by more than half of the larger screen side. Vertical deltas are
 * ignored because onDelta always returns false.
 */
package com.talnemex.utils;

import android.view.MotionEvent;
import android.view.View;

class CenterSwipeGesture extends AngleGesture {

	final GestureOverlay gesture;
	
	CenterSwipeGesture(GestureOverlay parent, float min, float max) {
		super(parent, min, max);
		gesture = parent;
	}

	@Override
	protected boolean onDelta(float dx, float dy) {
		return false;
	}

	@Override
	public boolean onTouch(final View iface, final MotionEvent event) {
		final int action = UiUtils.getMaskedAction(event);
		final int pointerCount = event.getPointerCount();
		// A second finger marks the gesture as started, which blocks the forward report below.
		if (pointerCount > 1) {
			started = true;
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE:
				//horizontal move to the right
				final float DX =  startX - event.getX();
				// DX is negative when the finger moved right, so on a 1920-pixel screen the report
				// fires once the finger is more than 960 pixels right of startX.
				if (DX < -gesture.maxScreenDimension / 2 && !started) {
					gesture.onSwipeForward();
				}
				break;
			default:
				break;
		}
		return true;
	}
}
