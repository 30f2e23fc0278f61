/*
 * Routes touches on the grid's overlay. A tap becomes a synthetic down and up sent to the channel
 * list, so rows get clicks. A drag is locked on its first scroll step to the horizontal scroller
 * or the list, whichever axis moved more, and fed to that view until the finger lifts.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TimelineGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	final ProgramGridFragment grid;
	GestureDetector detector;
	View activeView;

	TimelineGestureListener(ProgramGridFragment grid) {
		this.grid = grid;
		detector = new GestureDetector(grid.getActivity(), this);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		// Copies without history are marked down and then up, and recycled after dispatch, so the
		// list sees a complete click at the tap point.
		MotionEvent e1 = MotionEvent.obtainNoHistory(ev);
		e1.setAction(MotionEvent.ACTION_DOWN);
		grid.listView.dispatchTouchEvent(e1);
		e1.recycle();
		MotionEvent e2 = MotionEvent.obtainNoHistory(ev);
		e2.setAction(MotionEvent.ACTION_UP);
		final boolean handled = grid.listView.dispatchTouchEvent(e2);
		e2.recycle();
		return handled;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (activeView == null) {
			// Ties go to the list; e1 is replayed so the chosen view starts its gesture at the
			// original touch point.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				activeView = grid.horizontalScroll;
			} else {
				activeView = grid.listView;
			}
			activeView.onTouchEvent(e1);
		}

		return activeView.onTouchEvent(e2);
	}

	public void finishScroll(MotionEvent ev) {
		if (activeView != null) {
			activeView.onTouchEvent(ev);
		}
		activeView = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// The lift reaches the locked view and releases the lock before the detector sees it.
		// Returning true keeps the whole gesture coming here.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			finishScroll(ev);
		}
		detector.onTouchEvent(ev);
		return true;
	}
}
