/*
 * On any broadcast, posts a DataChangedRunnable to the menu's handler, so the adapter refresh runs
 * there rather than inside onReceive.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

class DataChangedReceiver extends BaseStartupReceiver {

    final FragmentMenu menu;

    DataChangedReceiver(FragmentMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        menu.handler.post(new DataChangedRunnable(this));
    }
}
