package com.talnemex.utils;

import android.support.v4.util.LruCache;

class BundleLruCache extends LruCache {
    final CachedBundleStorage storage;

    @Override
    protected Object create(Object key) {
        // On a miss, LruCache calls this to load the bundle from storage and record its hash.
        return createEntry((String) key);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryRemoved(evicted, (String) key, (CachedBundle) oldValue, (CachedBundle) newValue);
    }

    public BundleLruCache(CachedBundleStorage storage, int maxSize) {
        super(maxSize);
        this.storage = storage;
    }

    protected CachedBundle createEntry(String key) {
        CachedBundle entry = new CachedBundle();
        entry.bundle = storage.loadOrEmpty(key);
        entry.hash = entry.bundle.hashCode();
        return entry;
    }

    // writes an evicted bundle back to the storage
    protected void onEntryRemoved(boolean evicted, String key, CachedBundle oldValue, CachedBundle newValue) {
        // Only evictions are written back. Explicit removal and replacement are not. Bundle has no
        // content-based hashCode, so every evicted bundle is written back.
        if (evicted) {
            storage.saveInternal(key, oldValue.bundle, false);
        }
    }
}
