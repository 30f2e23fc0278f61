/*
 * Runnable posted every 60 seconds while today's list is shown; each run calls refreshNow.
 */
package com.talnemex.tv5.lebara.fragments;

class DailyCastsTicker implements Runnable{
	final DailyCastsFragment owner;
	DailyCastsTicker(DailyCastsFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.refreshNow();
	}
}
