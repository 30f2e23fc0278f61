/*
 * Callback reporting that the readiness of an action changed.
 */
package com.talnemex.baselib.recievers;

public interface StatusListener {
    void onChanged(String action, boolean isReady);
}
