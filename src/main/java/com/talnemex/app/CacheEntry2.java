/*
 * Holds a pending request's creation time and an optional extras Bundle, creating the Bundle
 * lazily on the first put; reads against a null Bundle return null.
 */
package com.talnemex.app;

import android.os.Bundle;

final class CacheEntry2 {

	final long creationTime;
	Bundle data;

	public CacheEntry2(long creationTime, Bundle data) {
		this.creationTime = creationTime;
		this.data = data;
	}

	public void putValue(String key, String value) {
		if (data == null) {
			data = new Bundle();
		}
		data.putString(key, value);
	}
	
	public Object getValue(String key) {
		return data == null ? null : data.get(key);
	}
	
}
