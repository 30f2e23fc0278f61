/*
 * Turns a player event into navigation: each event builds a new Intent with the stored action,
 * copies the extras when present and passes it to the host's forwardIntent.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;

class IntentNavigationAction implements PlayerEventListener {
    final ForwardingReceiver host;
    final String action;
    final Bundle extras;

    IntentNavigationAction(ForwardingReceiver host, String action, Bundle extras) {
        this.host = host;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void onPlayerEvent() {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        host.forwardIntent(intent);
    }
}
