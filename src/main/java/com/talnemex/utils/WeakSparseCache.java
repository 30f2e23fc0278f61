package com.talnemex.utils;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Base class for sparse arrays of lists referenced via {@link WeakReference}.
 * @param <T> the type of the weakly referenced items
 * @param <V> value type
 */
public abstract class WeakSparseCache<T, V> {

    /** Items are referenced via {@link WeakReference}. **/
    private final SparseArray<LinkedList<WeakReference<T>>> listenerRefs;

    public WeakSparseCache() {
        // Lists are keyed by int. Items are held weakly, so an entry can vanish once its item is
        // collected.
        this.listenerRefs = new SparseArray<LinkedList<WeakReference<T>>>();
    }
}
