/*
 * Turns any received market-launch broadcast into a .page_market result intent stamped with the
 * current time, and hands it to the manager's main-thread dispatch.
 */
package com.talnemex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MarketReceiver extends BroadcastReceiver {

	final XmlExchangeManager exchangeManager;

	MarketReceiver(XmlExchangeManager exchangeManager) {
		this.exchangeManager = exchangeManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	intent.setAction(".page_market");
    	intent.putExtra("creTime", System.currentTimeMillis());
        exchangeManager.dispatchIntent(intent);
    }

}
