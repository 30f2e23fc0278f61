/*
 * Builds the HUD log panel from a translucent white backdrop, the shared hud.logView text view and
 * two radio-style buttons that set hud.filterId. A tap, meaning a touch released without moving,
 * toggles the buttons. Once shown, they hide again through HudLogHideTask after 4000 ms, and each
 * touch while they are visible restarts that delay. While the buttons are visible, dragging
 * scrolls the log vertically from the offset saved at touch down in hud.scrollLock. The
 * constructor creates hud.logView, the view that HudLogAppendTask appends to.
 */
package com.talnemex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;

class HudLogPanel extends HudTouchView {
	final HUDDebug hud;

	/**
	 * With two buttons, saved filter ids 0 and 1 are valid, and the constructor resets anything
	 * higher to 0.
	 */
	Button[] logButtons = new Button[2];
	int buttonVisibility = View.INVISIBLE;
	private int lastWidth = 0;

	/**
	 * A single shared instance, so removeCallbacks can cancel a pending hide before a new one is
	 * scheduled.
	 */
	private final Runnable hideTask = new HudLogHideTask(this);

	private HudBackgroundView backdrop;

	@SuppressLint("NewApi")
	public HudLogPanel(HUDDebug hud, Context context) {
		super(hud, context);
		this.hud = hud;

		// The filter choice persists under HUD_LOG_ID, which LogButtonClickListener writes.
		hud.filterId = Preferences.getInt("HUD_LOG_ID", 0);
		if (hud.filterId >= logButtons.length) { // if new filter count
													// less than
												// earlier/saved value
			hud.filterId = 0;
		}

		backdrop = new HudBackgroundView(hud, getContext(), Color.WHITE);

		hud.logView = new TextView(getContext());
		hud.logView.setTextColor(Color.BLACK);
		for (int i = logButtons.length - 1; i >= 0; i--) {
			logButtons[i] = new Button(getContext());
			logButtons[i].setVisibility(View.INVISIBLE);
			logButtons[i].setBackgroundResource(android.R.drawable.radiobutton_off_background);

			logButtons[i].setOnClickListener(new LogButtonClickListener(this, i));
		}
		// Marks the saved filter's button as selected; filterId was reset above if it reached the
		// button count.
		logButtons[hud.filterId].setBackgroundResource(android.R.drawable.radiobutton_on_background);
		try {
			// A failure to set the alpha is ignored so that it does not stop the panel from being
			// built.
			UiUtils.setViewAlpha(backdrop, 0.7f);
		} catch (Throwable t) {}
		// Children are added backdrop first, then the log, then the buttons, so the buttons draw
		// over the text and the text over the backdrop.
		addView(backdrop);
		addView(hud.logView);
		for (Button btn : logButtons) {
			addView(btn);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int top, int r, int b) {
		super.onLayout(changed, l, top, r, b);
		final int w = getWidth();
		final int h = getHeight();
		if (backdrop != null) backdrop.layout(0, 0, w, h);
		if (hud.logView != null) hud.logView.layout(0, 0, w, h);
		// Setting the text to itself when the width changes makes the TextView lay out its lines
		// again for the new width.
		if (lastWidth != w) {
			lastWidth = w;
			if (hud.logView != null) hud.logView.setText(hud.logView.getText());
		}
		for (int i = logButtons.length - 1; i >= 0; i--) {
			// Buttons are squares half of baseSize, placed side by side from the left. With
			// baseSize 100 they span 0-50 and 50-100, each 50 high.
			logButtons[i].layout(i * 50 * hud.baseSize / 100, 0, (i + 1) * 50 * hud.baseSize / 100, hud.baseSize * 50 / 100);
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the buttons are hidden, the base class also sees the event, but handling continues
		// below so a tap can still reveal them.
		if (buttonVisibility == View.INVISIBLE) {
			super.onTouchEvent(event);
		}

		// Gestures with three or more pointers go entirely to the base class.
		if (event.getPointerCount() > 2) {
			return super.onTouchEvent(event);
		}

		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Before Froyo the pointer index is taken as 0.
		final int pointerIndex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT : 0;

		if (buttonVisibility == View.VISIBLE) {
			hud.uiHandler.removeCallbacks(hideTask);
			hud.uiHandler.postDelayed(hideTask, 4000);

			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only a down on the first pointer starts a drag. touchState 0 means no movement
				// yet, and the log's current scroll offset is saved as the drag origin.
				if (pointerIndex == 0) {
					touchState = 0;

					downRawX = (int) event.getRawX();
					downRawY = (int) event.getRawY();
					startPosition = getPosition();
					hud.scrollLock = hud.logView.getScrollY();
				}
				break;
				case MotionEvent.ACTION_MOVE:
					final int deltaX = (int) (event.getRawX() - downRawX);
					final int deltaY = (int) (event.getRawY() - downRawY);

					// Moving more than 1 pixel on either axis makes the gesture a drag, so its
					// release is not a tap. The log scrolls by the vertical delta from the saved
					// offset: a saved offset of 300 and a 40-pixel move give scrollTo(0, 340).
					if (Math.abs(deltaX) > 1 || Math.abs(deltaY) > 1) {
						touchState = 1;

						hud.logView.scrollTo(0, deltaY + hud.scrollLock);
					}
					break;

			}
		}


		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:
			// A release without a drag is a tap. Visible buttons are hidden at once through
			// hideTask; hidden buttons are shown, scheduled to hide after 4000 ms, and the current
			// log text is passed to hud.setLogText.
			if (touchState == 0) {
				hud.uiHandler.removeCallbacks(hideTask);
				if (buttonVisibility == View.VISIBLE) {
					buttonVisibility = View.INVISIBLE;
					hud.uiHandler.post(hideTask);
				} else {
					buttonVisibility = View.VISIBLE;
					for (Button button : logButtons) {
						button.setVisibility(View.VISIBLE);
					}
					requestLayout();
					invalidate();

					hud.uiHandler.postDelayed(hideTask, 4000);
					hud.setLogText(hud.logView.getText());
				}
			}
			break;
		default:
			// Any other action asks the log view to lay out again; every event is reported as
			// consumed.
			hud.logView.requestLayout();
		}
		return true;
	}
}
