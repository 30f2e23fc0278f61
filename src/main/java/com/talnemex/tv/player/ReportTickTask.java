/*
 * Handler task that runs one per-second sampling step of the stats reporter.
 */
package com.talnemex.tv.player;

class ReportTickTask implements Runnable {

	final PlayerStatsReporter reporter;
	
	ReportTickTask(PlayerStatsReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void run() {
		reporter.sampleAndReport();
	}
}
