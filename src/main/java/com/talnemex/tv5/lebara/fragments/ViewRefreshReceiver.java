/*
 * On any broadcast, posts a ViewRefreshRunnable to the menu's handler, which then calls the menu's
 * startInitFlow(); the intent is not read.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

class ViewRefreshReceiver extends BaseStartupReceiver {

    final FragmentMenu menu;

    ViewRefreshReceiver(FragmentMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        menu.handler.post(new ViewRefreshRunnable(this));
    }
}
