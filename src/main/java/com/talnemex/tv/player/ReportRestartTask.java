/*
 * Handler task that makes the stats reporter send its buffer and reschedule itself.
 */
package com.talnemex.tv.player;

class ReportRestartTask implements Runnable {

	final PlayerStatsReporter reporter;
	
	ReportRestartTask(PlayerStatsReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void run() {
		reporter.restartReporting();
	}
}
