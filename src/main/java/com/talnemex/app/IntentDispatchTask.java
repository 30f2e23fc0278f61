/*
 * Delivers a result intent on the main thread in two stages: first synchronously to in-process
 * local receivers, then, if it still has an action, as an ordered system broadcast carrying the
 * app name as a category.
 */
package com.talnemex.app;

import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;

class IntentDispatchTask implements Runnable {

	final XmlExchangeManager exchangeManager;
	final Intent intent;

	IntentDispatchTask(XmlExchangeManager exchangeManager, Intent intent) {
		this.exchangeManager = exchangeManager;
		this.intent = intent;
	}

	@Override
	public void run() {
		AppLog.debug("XMLExchangeManager", "Send intent.First Action: ", intent.getAction(), ".Intent - ", intent.hashCode());
		exchangeManager.localBroadcastManager.sendBroadcastSync(intent);
		String action = intent.getAction();
		AppLog.debug("XMLExchangeManager", "On local handled Intent - ", intent.hashCode(), ". Action - ",
			action);
		if (!TextUtils.isEmpty(action)) {
			intent.addCategory(exchangeManager.appName);
			exchangeManager.context.sendOrderedBroadcast(intent, null);
		}
	}

}
