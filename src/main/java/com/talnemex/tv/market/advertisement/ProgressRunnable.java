/*
 * Runnable that reports an ad's quartile progress and drives the progress bar and skip button.
 * When canSkip holds and a player exists, it polls the player every longDelay ms, reports each
 * quartile it has passed and updates the skip controls. Otherwise it reports quartiles on a timer
 * derived from vastInLine.duration, counted from startTime2. After 100% it hides the ad.
 * cancelIfIncomplete runs from onPause and reports the final or cancel event.
 */
package com.talnemex.tv.market.advertisement;

import android.view.View;

class ProgressRunnable implements Runnable {
	private int duration;
	private int position;
	
	final AdvertisementFragment fragment;
	
	public ProgressRunnable(AdvertisementFragment owner ) {
		fragment = owner;
		duration = 0;
		position = 0;
	}
	
	@Override
	public void run() {
		try {
			// Removes any queued copy so only one instance stays scheduled.
			fragment.handler.removeCallbacks(fragment.progressRunnable);
			
			if( fragment.canSkip() && fragment.player != null ) {
			
				if( duration == 0 ) {
					// The first non-zero duration from the player is kept.
					duration = fragment.player.getDuration();
				}
				long sleepTime = AdvertisementFragment.longDelay;
				
				if( duration > 0 ) {
					int pos = fragment.player.getPosition();
					// Position only moves forward, so a player that reports going back does not
					// repeat quartiles.
					if( pos > position ) {
						position = pos;
					}
				}
	
				// ready found
				if (position > 0) {
					fragment.handler.removeCallbacks(fragment.progressUpdater);
					fragment.handler.removeCallbacks(fragment.skipChecker);
	
					// Example: position 15000 of 30000 gives 50; with progressPercent at 0 the
					// loop reports 0, 25 and 50 and leaves 75 as next.
					int value = position * 100 / duration;
					if (value > 100) {
						value = 100;
					}
					// The bar is scaled to 90% of its range at the end of playback.
					fragment.setProgress(position * 90 / duration);
	
					while (fragment.progressPercent <= value) {
						fragment.trackProgress(fragment.progressPercent);
						fragment.progressPercent += 25;
					}
	
					// After 100 is reported, progressPercent becomes 125, and that triggers the
					// hide.
					if (fragment.progressPercent > 100) {
						fragment.hideAdvertisement();
					}
	
					fragment.updateSkipCounter(position, duration);
	
					if( fragment.skipButton != null && fragment.skipOffset >= 0 ) {
						// Rounded to the nearest second: skipOffset 5000 and position 3600 give
						// (1400+500)/1000 = 1.
						int secLeftToSkip = (fragment.skipOffset - position + 500)/1000;
						if (secLeftToSkip >= 0) {
							if (secLeftToSkip != fragment.lastCountdown) {
								fragment.lastCountdown = secLeftToSkip;
								fragment.skipButton.setText(fragment.skipText + " " + secLeftToSkip);
							}
						}
	
						if( position > fragment.skipOffset ) {
							fragment.skipButton.setEnabled(true);
							fragment.skipButton.setText(fragment.skipText);
							fragment.skipButton.setVisibility(View.VISIBLE);
						}
					}
				}
				fragment.handler.postDelayed(fragment.progressRunnable, sleepTime);
			} else {
				// duration 1 with position 0 makes cancelIfIncomplete treat a timed ad as within 2
				// s of its end, so a pause while 100 is pending still reports 100.
				duration = 1;
				fragment.trackProgress(fragment.progressPercent);
				if( fragment.progressPercent != 100 ) {
					fragment.progressPercent += 25;
					// Example: vastInLine.duration 20000, next percent 50 and 7000 ms elapsed give
					// 10000-7000 = 3000 ms until the next report; an overdue report is posted at
					// once.
					long exp = fragment.advertisement2.vastInLine.duration*(long)fragment.progressPercent/100-(System.currentTimeMillis()-fragment.startTime2);
					if (exp <= 0) {
						fragment.handler.post(this);
					} else {
						fragment.handler.postDelayed(this, exp);
					}
				} else {
					// Pushing past 100 marks completion so cancelIfIncomplete reports nothing
					// more.
					fragment.progressPercent++;
					fragment.hideAdvertisement();
				}
			}
		} catch( Throwable t ) {
			t.printStackTrace();
		}
	}
	
	public void cancelIfIncomplete() {
		// Nothing is reported before the banner has loaded and enabled actions.
		if( fragment.actionsEnabled ) {
			if( fragment.progressPercent == 100 && duration > 0 && duration - position < 2000 ) {
				fragment.trackProgress(fragment.progressPercent);
				fragment.progressPercent += 25;
			}
			// -2 marks an unfinished ad that was not ended through skip or an error.
			if( fragment.progressPercent <= 100 && !fragment.handlingAction ) {
				fragment.trackProgress(-2);
			}
		}
	}
}
