/*
 * Packs analytics events into Intents carrying category, action, label and value under short extra
 * keys, and hands them to the application's messenger, which is fetched once when the class loads.
 * Plain events and timing events use different actions but the same extras.
 */
package com.talnemex.app;

import android.content.Intent;
import android.content.res.Resources;
import android.view.MenuItem;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.BroadcastRegistry;

public class Analytics {

	private static final BroadcastRegistry tracker = BaseApplication.getInstance().getMessenger();

	public static void sendMenuEvent(String category, String action, MenuItem item, Resources resources, long timsstamp) {
		try {
			// An item id with no resource entry name throws NotFoundException, and the menu event
			// is then silently skipped; otherwise the entry name becomes the event label.
			String itemName = resources.getResourceEntryName(item.getItemId());
			sendEvent("Main", "Open Menu", itemName, 0);
    	} catch (Resources.NotFoundException ignored) {
    	}
	}

	public static void sendEvent(final String category, final String action, final String label, final long value) {
		Intent intent = new Intent("if_analytics_action");
		intent.putExtra("cat", category);
		intent.putExtra("act", action);
		intent.putExtra("labl", label);
		intent.putExtra("val", value);

		tracker.send(intent);
	}

	public static void sendTimingEvent(final String category,
		final long value, final String name, final String label) {
		Intent intent = new Intent("if_analytics_timings");

		intent.putExtra("cat", category);
		intent.putExtra("val", value);
		intent.putExtra("act", name);
		intent.putExtra("labl", label);

		tracker.send(intent);
	}

}
