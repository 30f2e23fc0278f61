/*
 * Lets subclasses declare their broadcast receivers once, in setupReceivers during onCreate, and
 * registers them with the host activity on each start and unregisters them on each stop. Each
 * registration adds a category equal to the app name to its filter and requires the application's
 * page broadcast permission of the sender. The app name is read in onAttach, which runs before
 * onCreate and onStart, so it is set before any filter uses it.
 */
package com.talnemex.baselib.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BroadcastFragment extends BaseBehaveFragment {
	private final List<ReceiverEntry> receivers = new ArrayList<ReceiverEntry>();
	private final List<ReceiverEntry> resumeReceivers = new ArrayList<ReceiverEntry>();

	private String appName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read only once; a later attach keeps the first value.
		if (TextUtils.isEmpty(appName)) {
			appName = activity.getString(StringRes2.app_name);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receivers are collected here, before the first onStart registers them.
		setupReceivers();
	}

	protected abstract void setupReceivers();

	/**
	 * Only records the pair; nothing is registered until the next onStart.
	 */
	protected void registerReceiver(IntentFilter filter, BroadcastReceiver receiver) {
		receivers.add(new ReceiverEntry(filter, receiver));
	}

	@Override
	public void onPause() {
		AppLog.debug(this, "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		AppLog.debug(this, "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		AppLog.debug(this, "onStart");
		super.onStart();
		Activity activity = getActivity();
		for (ReceiverEntry receiver : receivers) {
			IntentFilter filter = receiver.filter;
			// Broadcasts must carry this category to match, and come from a holder of the
			// app's signature permission.
			filter.addCategory(appName);
			activity.registerReceiver(receiver.receiver, filter, BaseApplication.getInstance().getPageBroadcastPermission(), null);
		}
		for (ReceiverEntry receiver : resumeReceivers) {
			receiverManager.register(receiver.receiver, receiver.filter);
		}
	}

	@Override
	public void onStop() {
		AppLog.debug(this, "onStop");
		Activity activity = getActivity();
		// Any Throwable ends both loops and is ignored, so super.onStop still runs.
		try {
			for (ReceiverEntry receiver : receivers) {
				activity.unregisterReceiver(receiver.receiver);
			}
			for (ReceiverEntry receiver : resumeReceivers) {
				receiverManager.unregister(receiver.receiver);
			}
		} catch (Throwable th) {
		}

		super.onStop();
	}

}
