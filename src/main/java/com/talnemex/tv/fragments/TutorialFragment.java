/*
 * Tutorial overlay that reuses the auto-hide countdown, so hideControls runs after the default
 * delay started in onResume or at once on a down touch.
 */
package com.talnemex.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.utils.UiUtils;

public class TutorialFragment extends AutoHideFragment {

	public static TutorialFragment createTutorial() {
		return new TutorialFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the tutorial layout and makes its root the touch surface in place of the base
		// class's plain View.
		View root = inflater.inflate(R.layout.player_tutorial, container, false);
		root.setOnTouchListener(this);
		return root;
	}

	//schedules an immediate hide on action down without consuming the touch
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (UiUtils.getMaskedAction(event) == MotionEvent.ACTION_DOWN) {
			scheduleHide(0);
		}
		return false;
	}
}
