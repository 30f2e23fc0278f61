/*
 * Pairs an intent filter with a receiver for BroadcastFragment's registration lists. Equality and
 * hash code depend on the receiver alone, so entries with different filters but the same receiver
 * are equal, and the getClass test lets only objects of exactly this class compare equal.
 */
package com.talnemex.baselib.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

class ReceiverEntry {
	public final IntentFilter filter;
	public final BroadcastReceiver receiver;

	public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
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
		if (getClass() != obj.getClass()) {
			return false;
		}
		ReceiverEntry other = (ReceiverEntry) obj;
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
