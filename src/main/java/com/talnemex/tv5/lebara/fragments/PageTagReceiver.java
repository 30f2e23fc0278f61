/*
 * Carries a broadcast's key_page_tag extra to the menu: onReceive reads it and has the menu run a
 * PageTagRunnable, which passes it to setSelectedLanguage. A missing extra is passed on as null.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

/**
 * A receiver to process the page tag change
 */
class PageTagReceiver extends BaseStartupReceiver {

    final FragmentMenu menu;

    PageTagReceiver(FragmentMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String pageTag = intent.getStringExtra("key_page_tag");
        menu.runOnUi(new PageTagRunnable(this, pageTag));
    }
}
