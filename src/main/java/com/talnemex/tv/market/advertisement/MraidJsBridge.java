package com.talnemex.tv.market.advertisement;

import android.graphics.Color;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.lebara.lebaraplay.R;
import com.talnemex.utils.AppLog;
import com.talnemex.widgets.HUDDebug;

/**
 * Exposed to page script as tmHandler, and also driven by console commands. JavascriptInterface
 * calls arrive on a WebView thread, not the main thread; init and close carry on on the main thread.
 */
public final class MraidJsBridge
{
	final AdvertisementHtmlFragment fragment;
	
	public MraidJsBridge(AdvertisementHtmlFragment fragment)
	{
		this.fragment = fragment;
	}

	@JavascriptInterface
	public void init() 
	{
		// A call from page script is made again on the main thread, where the menu may be touched.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			fragment.runOnUi(new BridgeCallRunnable(this, false));
			return;
		}
		AppLog.debug("AdvertisementHtml", "TMHandler init");
		HUDDebug.sendLogWithCode(1, Color.BLUE, "TMHandler init!");

		// initTime 0 means not started. Later init calls are ignored, so the skip countdown starts
		// once. If menu is null, the skip item is never shown.
		if (fragment.initTime == 0) 
		{
			fragment.initTime = System.currentTimeMillis();
			if (fragment.menu != null) 
			{
				fragment.skipItem = fragment.menu.findItem(R.id.menu_skip);
				if (fragment.skipItem != null) 
				{
					fragment.updateSkipState();
					fragment.skipItem.setVisible(true);

				}
			}
		}
	}

	@JavascriptInterface
	public void open() 
	{
		AppLog.debug("AdvertisementHtml", "TMHandler open");
		HUDDebug.sendLogWithCode(1, Color.BLUE, "TMHandler open");
	}

	@JavascriptInterface
	public void close() 
	{
		// As in init, the ad is hidden on the main thread only.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			fragment.runOnUi(new BridgeCallRunnable(this, true));
			return;
		}
		AppLog.debug("AdvertisementHtml", "TMHandler close");
		HUDDebug.sendLogWithCode(1, Color.BLUE, "TMHandler close");

		// The duration is taken before finishing. The refresh loop is cancelled so updateSkipState
		// stops running.
		fragment.period = (int) (System.currentTimeMillis() - fragment.startTime);
		fragment.hideAdvertisement();
		fragment.handler.removeCallbacks(fragment.refreshRunnable);
	}
}
