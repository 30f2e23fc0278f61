/*
 * Runs updateSkipState, which posts this runnable again after 300 ms, forming the skip-state loop.
 */
package com.talnemex.tv.market.advertisement;

class HtmlRefreshRunnable implements Runnable
{
	final AdvertisementHtmlFragment htmlFragment;
	
	HtmlRefreshRunnable(AdvertisementHtmlFragment htmlFragment) {
		this.htmlFragment = htmlFragment;
	}
	
	@Override
	public void run() {
		htmlFragment.updateSkipState();	    		
	}
}
