/*
 * On any broadcast, posts a MenuRefreshRunnable to the menu's handler, which then calls
 * refreshHost() on that FragmentMenu; the intent is not read.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

class MenuRefreshReceiver extends BaseStartupReceiver {

    final FragmentMenu menu;

    MenuRefreshReceiver(FragmentMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        menu.handler.post(new MenuRefreshRunnable(this));
    }
}
