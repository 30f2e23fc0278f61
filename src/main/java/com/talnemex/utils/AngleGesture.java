/*
 * Turns a drag into scaled deltas. The caller sets the origin with start, then each move or up
 * event is measured from that origin, divided by the per-axis scale, and the change since the last
 * accepted point goes to onDelta.
 */
package com.talnemex.utils;

import android.view.MotionEvent;
import android.view.View;

public abstract class AngleGesture implements View.OnTouchListener
{
	private final float scaleX;
	private final float scaleY;

	protected float startX;
	protected float startY;
	protected boolean started;

	final TouchAngleListener parent;

	// previous normalized reached point
	private float lastNormX;
	private float lastNormY;

	public AngleGesture(TouchAngleListener parent, float scaleX, float scaleY)
	{
		this.parent = parent;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * Clears the last accepted point, so the first delta is measured from this origin.
	 */
	public AngleGesture start(float x, float y)
	{
		this.startX = x;
		this.startY = y;
		this.lastNormX = 0;
		this.lastNormY = 0;
        this.started = false;
		return this;
	}

	protected abstract boolean onDelta(float dx, float dy);

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		boolean res = false;
		switch(UiUtils.getMaskedAction(event))
		{
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP: handleMove(event.getX(), event.getY()); res = true; break;
		}
		return res;
	}

	private void handleMove(float x,float y)
	{

		float normalizedX = (x - startX) / scaleX;
		float normalizedY = (y - startY) / scaleY;
		normalizedX = normalizedX == Float.NaN ? 0f : normalizedX;
		normalizedY = normalizedY == Float.NaN ? 0f : normalizedY;

		if(lastNormX == normalizedX && lastNormY == normalizedY) return;

		// Deltas are last minus current. With startX 100, scaleX 200 and x 150 the first call gets
		// dx -0.25. A false return keeps the old point, so the motion adds into the next delta.
		if(onDelta(lastNormX - normalizedX,lastNormY - normalizedY))
		{
			lastNormX = normalizedX;
			lastNormY = normalizedY;
		}
	}
}
