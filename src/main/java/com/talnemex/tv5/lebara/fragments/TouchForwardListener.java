/*
 * Forwards a touch to the details fragment's player view when it falls within the part of the
 * player still visible above the scrolled content. It reports the touch unhandled otherwise, or
 * when dispatch throws.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.talnemex.utils.AppLog;

class TouchForwardListener implements View.OnTouchListener {
	final ContentDetailsFragment fragment;

	TouchForwardListener(ContentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Example: a 600 px player scrolled by 200 px keeps its visible bottom at y 400, so a
		// touch at y 350 goes to the player and one at 450 does not.
		if (fragment.playerWithControls.getHeight() - fragment.scrollY >= event.getY()) {
			MotionEvent copy = MotionEvent.obtain(event);
			try {
				return fragment.playerWithControls.dispatchTouchEvent(copy);
			} catch (Exception e) {
				AppLog.logException(this, e);
			} finally {
				copy.recycle();
			}
		}
		return false;
	}
}
