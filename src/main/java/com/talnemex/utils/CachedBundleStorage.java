/*
 * Keeps bundles in an in-memory LRU cache keyed by String.valueOf(key), so a null key becomes
 * "null". A load miss is filled by the cache from the underlying store, or with an empty bundle,
 * and entries reach the store only when evicted.
 */
package com.talnemex.utils;

import android.os.Bundle;

public class CachedBundleStorage extends BundleStore {
    private final BundleLruCache cache;

    public CachedBundleStorage(int maxSize) {
        cache = new BundleLruCache(this, maxSize);
    }

    @Override
    public void save(String key, Bundle bundle) {
        // Written back to storage when the entry is evicted.
        CachedBundle entry = new CachedBundle();
        // A null bundle is stored as an empty Bundle.
        entry.bundle = bundle != null ? bundle : new Bundle();
        this.cache.put(String.valueOf(key), entry);
    }

    @Override
    public Bundle load(String key) {
        CachedBundle entry = (CachedBundle) this.cache.get(String.valueOf(key));
        Bundle bundle;
        if (entry != null && entry.bundle != null) {
            entry.bundle.setClassLoader(ParcelUtil.classLoader);
            bundle = entry.bundle;
        } else {
            bundle = null;
        }
        return bundle;
    }
}
