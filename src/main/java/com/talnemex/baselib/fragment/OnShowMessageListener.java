package com.talnemex.baselib.fragment;

import android.content.Intent;

/**
 * The host of a BaseBehaveFragment, which hands it intents to send on.
 */
public interface OnShowMessageListener {
    void handleIntent(Intent intent);
}
