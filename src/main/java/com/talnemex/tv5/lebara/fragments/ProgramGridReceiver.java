/*
 * Broadcast receiver the program grid registers for its "on now" action; each broadcast posts a
 * scrollToNow call onto the grid's handler.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

class ProgramGridReceiver extends BaseStartupReceiver {
	final ProgramGridFragment grid;

	ProgramGridReceiver(ProgramGridFragment grid) {
		this.grid = grid;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		grid.handler.post(new ScrollToNowRunnable(this));
	}
}
