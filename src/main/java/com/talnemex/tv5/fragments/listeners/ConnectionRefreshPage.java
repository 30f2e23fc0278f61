/*
 * Page listener that reloads a content page once connectivity returns after a critical error.
 * While resumed with a page tag, it registers ResumeReceiver for SHOW_CRITICAL_ERROR and
 * ConnectionRefreshListener for network changes. The receiver sets hasConnectionError, a later
 * network event posts ReloadRunnable on the handler, and that runnable calls reloadPage. onPaused
 * clears the tag and unregisters both. hasConnectionError survives recreation through onSaveState
 * and onCreated.
 */
package com.talnemex.tv5.fragments.listeners;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.talnemex.baselib.recievers.NetworkStateListener;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.app.receivers.BaseStartupReceiver;
import com.talnemex.tv5.actions.ActionNames;
import com.talnemex.tv5.fragments.ContentFragment;

public class ConnectionRefreshPage extends BasePageListener {
	private static final String KEY_PREFIX = "RefreshByConnectionRestored";
	private static final String KEY_HAS_CONNECTION_ERROR = KEY_PREFIX + ".KEY_HAS_CONNECTION_ERROR";

	boolean hasConnectionError = false;
	String pageTag;
	private Bundle arguments;

	private final NetworkStateListener connectionListener = new ConnectionRefreshListener(this);

	private final BaseStartupReceiver channelReceiver = new ResumeReceiver(this);
	final Runnable reloadRunnable = new ReloadRunnable(this);

	@Override
	public void onResumed(ContentFragment fragment) {
		super.onResumed(fragment);
		// init page tag and arguments
		arguments = fragment.getArguments();
		if (arguments != null) {
			pageTag = arguments.getString("key_page_tag");
		}
		if (pageTag != null) {
			TvApplication.showHudNow().getMessenger().register(channelReceiver,
					new IntentFilter(ActionNames.SHOW_CRITICAL_ERROR));
			TvApplication.showHudNow().getConnectivityReceiver().addCallback(connectionListener);

			// A flag restored from saved state, or left set by an earlier offline attempt,
			// triggers an immediate reload on resume.
			if (hasConnectionError) {
				reloadPage();
			}
		}
	}

	@Override
	public void onPaused(ContentFragment fragment) {
		super.onPaused(fragment);
		// disable refresh on page, reinit all fields
		pageTag = null;
		arguments = null;

		TvApplication.showHudNow().getMessenger().unregister(channelReceiver);
		TvApplication.showHudNow().getConnectivityReceiver().removeCallback(connectionListener);
		handler.removeCallbacks(reloadRunnable);
	}

	@Override
	public void onCreated(ContentFragment fragment, Bundle savedInstanceState) {
		super.onCreated(fragment, savedInstanceState);
		if (null != savedInstanceState) {
			hasConnectionError = savedInstanceState.getBoolean(KEY_HAS_CONNECTION_ERROR);
		}
	}

	@Override
	public void onSaveState(ContentFragment fragment, Bundle outState) {
		super.onSaveState(fragment, outState);
		outState.putBoolean(KEY_HAS_CONNECTION_ERROR, hasConnectionError);
	}

	/**
	 * Nothing happens without a tag or while offline. In that case hasConnectionError stays true,
	 * so a later network event or resume tries again.
	 */
	final void reloadPage() {
		if (pageTag != null && !TvApplication.showHudNow().isOfflineState()) {
			hasConnectionError = false;

			// The page is re-requested by using its tag as the intent action with the original
			// arguments, plus the two PageStack flags set to true.
			Intent intent = new Intent(pageTag);
			intent.putExtras(arguments);
			intent.putExtra("PageStack_NO_HISTORY", true);
			intent.putExtra("PageStack_FORCE_SHOW", true);
			TvApplication.showHudNow().sendIntent(intent);
		}
	}
}
