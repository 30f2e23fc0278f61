/*
 * Watches a touch stream until the finger moves past a slop distance from the down point. It then
 * asks the subclass for a gesture based on how horizontal that move is and forwards later move and
 * up events to it. A touch that never picks a gesture ends in onTouchUp.
 */
package com.talnemex.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.talnemex.baselib.DimenResources;

public abstract class TouchAngleListener implements View.OnTouchListener
{
	public final static String TAG = TouchAngleListener.class.getName();

	private float touchSlopSquared;
	protected float lastX;
	protected float lastY;
	private AngleGesture activeGesture;

	public TouchAngleListener(Activity activity)
	{
		// The slop is kept squared so the distance test needs no square root.
		float touchSlop = activity.getResources().getDimensionPixelSize(DimenResources.player_touch_precision);
		touchSlopSquared = touchSlop * touchSlop;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		AppLog.debug(TAG, "on touch. event-" + event);
		switch(UiUtils.getMaskedAction(event))
		{
			case MotionEvent.ACTION_DOWN:
				activeGesture = null;
				// Only the down point is recorded, so slop and angle are measured from it on every
				// move until a gesture is chosen.
				recordPoint(event.getX(), event.getY());
                break;
			case MotionEvent.ACTION_MOVE:
				if(activeGesture != null)
				{
					activeGesture.onTouch(view, event);
				}
				else
				{
					detectAngleGesture(event.getX(), event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
				if(activeGesture != null)
				{
					activeGesture.onTouch(view,event);
				}
				else
				{
					onTouchUp(event);
				}
				activeGesture = null;
				break;
		}
		// Always true, so the view keeps receiving the rest of the stream.
		return true;
	}

	private void recordPoint(float x, float y)
	{
		lastX = x;
		lastY = y;
	}

	private void detectAngleGesture(float x, float y)
	{
		float dx = lastX - x;
		float dy = lastY - y;
		float skv = dx * dx + dy * dy;
		if(!(skv >= touchSlopSquared)) return;

		// angle is |dx/dy|. For example, dx=30 and dy=10 give 3, so larger means more horizontal.
		// When dy is zero the angle is infinite, which reads as purely horizontal.
		float angle = dx / dy;
		angle = angle < 0 ? -angle : angle;
		AppLog.debug(TAG, String.format("points x/y - %f/%f||%f/%f", lastX, lastY, x, y));
		AppLog.debug(TAG, String.format("angle - %f", angle));

		AngleGesture gesture = createGesture(angle);
		// A null gesture leaves detection running, so the next move is tested again from the down
		// point.
		if(gesture != null) activeGesture = gesture;
	}

	protected abstract void onTouchUp(MotionEvent event);
	protected abstract AngleGesture createGesture(float angle);
}
