/*
 * Keeps a map from remote URL to CacheEntry, persists it as a Parcel in the cache file named
 * adCacheManager, and maps URLs to local file URIs for content already downloaded. The constructor
 * loads the map and resubmits each entry still marked as downloading to a DownloadTask on the
 * shared executor. save() rewrites the file and deletes the cached files of stale entries.
 * resolveLocalUri answers lookups and schedules a SaveCacheTask after a hit. The lock and entries
 * fields are package-visible because DownloadTask takes the same lock and edits the same map.
 */
package com.talnemex.app;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.ParcelUtil;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class AdCacheManager {
    private final ExecutorService executor = Executors.newCachedThreadPool();

    final ReentrantLock lock = new ReentrantLock();

    /**
     * Newest entry timestamp seen while loading. Only the constructor sets it, so save() measures
     * staleness against this load-time value, not against the current clock.
     */
    private long latestTimestamp = 0;

    final HashMap<String, CacheEntry> entries;

    public AdCacheManager() {
        HashMap<String, CacheEntry> map = null;
        final Parcel parcel = ParcelUtil.readParcelFromFile(BaseApplication.getCacheFile("adCacheManager"), 65536);
        lock.lock();
        try {
            // Marker of the stored cache format
            if (parcel.readInt() == 0x26131500) {
                map = new HashMap<String, CacheEntry>(30);
                // Entries are read as a key followed by the CacheEntry fields, until the
                // empty-string key that save() writes last. Any exception in the loop discards
                // everything read so far and leaves the cache empty.
                for (String key = parcel.readString() ; key.length() > 0 ; key = parcel.readString()) {
                    CacheEntry entry = new CacheEntry(this, parcel);
                    if (entry.timestamp > latestTimestamp)
                        latestTimestamp = entry.timestamp;
                    map.put(key, entry);
                    final String message = "Cached: " + UiUtils.truncate(key, 100);
                    HUDDebug.sendLogWithCode(1, android.graphics.Color.GREEN, message);
                    if (entry.isDownloading()) {
                        executor.submit(new DownloadTask(this, key));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            map = null;
        } finally {
            parcel.recycle();
            lock.unlock();
        }
        if (map == null) {
            map = new HashMap<String, CacheEntry>(30);
        }
        entries = map;
        AppLog.debug("AdCacheManager", "Init. cache size: " + entries.size());
    }

    final void save() {
        lock.lock();
        try {
            Parcel parcel = Parcel.obtain();
            parcel.writeInt(0x26131500);
            for (String key : entries.keySet()) {
                CacheEntry entry = entries.get(key);
                // Prunes entries idle for three or more whole days before latestTimestamp. For
                // example, with latestTimestamp at day 10 and an entry touched at day 6.5,
                // daysSince truncates 3.5 to 3, so the file is deleted. Such entries are left out
                // of the parcel but stay in the map until the next load.
                if (0 < latestTimestamp && !entry.isDownloading() && 3 <= entry.daysSince(latestTimestamp)) {
                    File cached = cacheFileFor(key);
                    cached.delete();
                } else {
                    parcel.writeString(key);
                    entry.writeTo(parcel);
                }
            }
            parcel.writeString("");

            ParcelUtil.writeParcelToFile(parcel, BaseApplication.getCacheFile("adCacheManager"));

            parcel.recycle();
        } finally {
            lock.unlock();
        }
    }

    private String fallbackUrl;

    private String pendingUrl;

    public String getLocalUri(String url) {
        return resolveLocalUri(url);
    }

    private String resolveLocalUri(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        lock.lock();
        try {

            if (entries.containsKey(url)) {
                final CacheEntry entry = entries.get(url);
                if (entry.isDownloading()) {
                    final String message = "getLocalFile downloading in progress: " + url;
                    AppLog.debug("AdCacheManager", message);
                    HUDDebug.sendLog(1, "getCachedUri: downloading in progress");
                    return null;
                }
                File cached = cacheFileFor(url);
                if (cached.exists()) {
                    final String message = "getLocalFile success: " + url;
                    entry.touch();
                    executor.submit(new SaveCacheTask(this));
                    AppLog.debug("AdCacheManager", message);
                    HUDDebug.sendLog(1, "getCachedUri: success");
                    return Uri.fromFile(cached).toString();
                }
            }
            // A URL with no entry, or with an entry whose file is missing, falls through to
            // fallbackUrl, and the request is recorded in pendingUrl.
            if (fallbackUrl == null) {
                return null;
            }
            pendingUrl = url;
            return fallbackUrl;
        } finally {
            lock.unlock();
        }
    }

    static File cacheFileFor(String url) {
        return BaseApplication.getCacheFile(Uri.encode(url.substring(7)));
    }
}
