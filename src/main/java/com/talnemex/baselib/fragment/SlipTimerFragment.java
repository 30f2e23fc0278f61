/*
 * Offers fixed timer lengths as radio buttons and reports the chosen one to a TimerListener. Each
 * button's id is its length in minutes, so TimerCheckListener hands that id straight to
 * selectTimer. selectTimer posts a TimerSelectRunnable to the main thread, which finds the label
 * and calls the listener, then hides the controls.
 */
package com.talnemex.baselib.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.tv.fragments.AutoHideFragment;

public class SlipTimerFragment extends AutoHideFragment {

	private RadioGroup radioGroup;

	/**
	 * Package-private so TimerSelectRunnable can call it; not kept across recreation.
	 */
	TimerListener listener;

	public static SlipTimerFragment newInstance(TimerListener listener) {
		SlipTimerFragment fragment = new SlipTimerFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		fragment.setListener(listener);
		return fragment;
	}

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes2.slip_timer_list, container,
				false);

		// intercept any touch events
		view.setOnTouchListener(this);

		radioGroup = (RadioGroup) view.findViewById(ViewIds.timer_radio_group);

		// add timer options to radio group
		setupTimerOptions();

		return view;
	}



	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	private void setupTimerOptions() {
		if (getActivity() != null) {
		    addTimerButtons();
			radioGroup.setOnCheckedChangeListener(new TimerCheckListener(this));
		}
	}
	
    private void addTimerButtons() {
        // timerLabels[i] and timerMinutes[i] describe the same option, so both arrays must stay
        // the same length and order.
        for (int i = 0; i < timerLabels.length; i++) {
        	int label = timerLabels[i];
            // Reuses the bandwidth list's radio item layout.
            RadioButton radioButton = (RadioButton)LayoutInflater.from(radioGroup.getContext()).inflate(LayoutRes2.item_bandwidth_radio, radioGroup, false);
            radioButton.setText(radioGroup.getContext().getText(label));
                // button id is the timer length in minutes
                radioButton.setId(timerMinutes[i]);
                radioGroup.addView(radioButton);
        }
    }

	final static int[] timerLabels = new int[] {
		StringRes2.thirty_minute,
		StringRes2.one_hour,
		StringRes2.two_hour
	};
	/**
	 * These values are also view ids, so each must be distinct.
	 */
	final static int[] timerMinutes = new int[] {
		30, 60, 120
	};
	
	/**
	 * Without a listener nothing happens and the controls stay visible; posting runs the callback
	 * after the current check-change callback returns.
	 */
	final void selectTimer(int timerId) {
		if (listener != null) {
			Handler uiHandler = new Handler(Looper.getMainLooper());
			uiHandler.post(new TimerSelectRunnable(this, timerId));

            // hide timer
            hideControls();
		}
	}


}
