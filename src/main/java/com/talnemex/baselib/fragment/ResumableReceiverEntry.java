/*
 * Pairs an intent filter with a receiver for ResumedBroadcastFragment, which registers each pair
 * with the shared messenger on resume and unregisters it on pause. Equality and hash code depend
 * on the receiver alone; because equals uses instanceof, an instance of a subclass can also
 * compare equal.
 */
package com.talnemex.baselib.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

class ResumableReceiverEntry {
	public final IntentFilter filter;
	public final BroadcastReceiver receiver;

	public ResumableReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
		this.filter = filter;
		this.receiver = receiver;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((receiver == null) ? 0 : receiver.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ResumableReceiverEntry)) {
			return false;
		}
		ResumableReceiverEntry other = (ResumableReceiverEntry) obj;
		if (receiver == null) {
			if (other.receiver != null) {
				return false;
			}
		} else if (!receiver.equals(other.receiver)) {
			return false;
		}
		return true;
	}
}
