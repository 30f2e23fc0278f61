/*
 * Turns a broadcast into an adapter refresh: onReceive ignores the intent and posts an
 * AdapterUpdateRunnable to the menu's handler, which then calls update() on the menu adapter.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

class AdapterUpdateReceiver extends BaseStartupReceiver {

    final FragmentMenu menu;

    AdapterUpdateReceiver(FragmentMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        menu.handler.post(new AdapterUpdateRunnable(this));
    }
}
