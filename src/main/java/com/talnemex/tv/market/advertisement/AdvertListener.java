package com.talnemex.tv.market.advertisement;

import android.os.Bundle;

/**
 * Implemented by the parent fragment or host activity. args is often null.
 */
public interface AdvertListener {

    /**
     * Notified when the advertisement state changes.
     */
    void onAdvertStateChanged(int state, Bundle args);
}
