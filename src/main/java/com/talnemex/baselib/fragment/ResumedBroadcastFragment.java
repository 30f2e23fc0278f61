/*
 * Keeps receivers on the shared messenger active only while the fragment is resumed: each pair is
 * registered on every resume and unregistered on every pause.
 */
package com.talnemex.baselib.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class ResumedBroadcastFragment extends BaseFragment {
	private final List<ResumableReceiverEntry> receivers = new ArrayList<ResumableReceiverEntry>();

	@Override
	public void onPause() {
		for (ResumableReceiverEntry receiver : receivers) {
			receiverManager.unregister(receiver.receiver);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		for (ResumableReceiverEntry receiver : receivers) {
			receiverManager.register(receiver.receiver, receiver.filter);
		}
	}

	protected void registerReceiver(IntentFilter filter, BroadcastReceiver receiver) {
		ResumableReceiverEntry entry = new ResumableReceiverEntry(filter, receiver);
		receivers.add(entry);
		// Added while already resumed, the receiver is registered at once; otherwise the next
		// onResume registers it.
		if (isResumed()) {
			receiverManager.register(entry.receiver, entry.filter);
		}
	}
}
