package com.talnemex.baselib.recievers;

/**
 * Implementations run while the receiver holds its callbacks lock.
 */
public interface NetworkStateListener {
    /**
     * Called with 0 when offline, 1 for Wi-Fi or WiMAX and 2 for any other connection.
     */
    void onNetworkStateChanged(int state);
}
