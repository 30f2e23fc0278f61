/*
 * Told after loading ends whether the wrapped list holds no items.
 */
package com.talnemex.tv5.adapter;

public interface EmptyStateListener {
    void onEmptyStateChanged(boolean isEmpty);
}
