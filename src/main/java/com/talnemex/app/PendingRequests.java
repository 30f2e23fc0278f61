/*
 * A synchronized map of in-flight page requests, keyed by the url after ParcelUtil.fileUriToPath
 * on every access. Registering a url that is already present fails, so only one request per url is
 * in flight at a time. Tasks attach fields such as ETag or Cookie to the entry, and applyToIntent
 * removes it and moves its data into the result intent.
 */
package com.talnemex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.utils.ParcelUtil;

import java.util.HashMap;

final class PendingRequests {

    private final HashMap<String, CacheEntry2> entries;

    public PendingRequests() {
        entries = new HashMap<String, CacheEntry2>();
    }

    /**
     * The current time becomes the creation time, which is later exposed as the creTime extra.
     */
    public boolean register(String url, Bundle data) {
        return addEntry(url, System.currentTimeMillis(), data);
    }

    public boolean setEtag(String url, String etag) {
        return setEntryValue(url, "ETag", etag);
    }

    public synchronized boolean addEntry(String url, long creationTime, Bundle data) {
        url = ParcelUtil.fileUriToPath(url);
        if (entries.containsKey(url)) {
            return false;
        }
        entries.put(url, new CacheEntry2(creationTime, data));
        return true;
    }

    public synchronized boolean setEntryValue(String url, String field, String value) {
        url = ParcelUtil.fileUriToPath(url);
        CacheEntry2 entry = entries.get(url);
        if (entry == null) {
            return false;
        }
        entry.putValue(field, value);
        return true;
    }

    public synchronized Object getEntryValue(String url, String field) {
        url = ParcelUtil.fileUriToPath(url);
        CacheEntry2 entry = entries.get(url);
        return entry != null ? entry.getValue(field) : null;
    }

    public synchronized CacheEntry2 removeEntry(String url) {
        url = ParcelUtil.fileUriToPath(url);
        return entries.remove(url);
    }

    public synchronized boolean hasEntry(String url) {
    	url = ParcelUtil.fileUriToPath(url);
    	return entries.containsKey(url);
    }
    
    public void applyToIntent(String url, Intent intent) {
        // Removing and copying happen together, so each entry's data reaches at most one intent; a
        // url that was never registered leaves the intent unchanged.
        CacheEntry2 entry = removeEntry(url);
        if (entry != null) {
            intent.putExtra("creTime", entry.creationTime);
            Bundle rd = entry.data;
            if (rd != null) {
            	intent.putExtras(rd);
            	String respAction = rd.getString("respAction");
            	if (!TextUtils.isEmpty(respAction)) {
            		// A non-empty respAction from the request replaces the action the result
            		// intent was created with.
            		intent.setAction(respAction);
            	}
            }
        }
    }
}
