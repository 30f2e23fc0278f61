/*
 * Listener with one onChanged hook, called by BaseImageViewLoadTarget when a load is about to
 * start.
 */
package com.talnemex.widgets;

public interface Callback {
    void onChanged();
}
