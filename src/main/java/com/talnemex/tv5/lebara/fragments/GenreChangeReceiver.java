/*
 * Receives the categories-menu broadcast and retargets a ChannelsListFragment. The loader id
 * (default 2), genre and title come from the intent, the items are dropped, and the reload is
 * posted through GenreChangeRunner.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

class GenreChangeReceiver extends BaseStartupReceiver {
    final ChannelsListFragment fragment;

    GenreChangeReceiver(ChannelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loaderId = intent.getIntExtra("loader_id", 2);
        fragment.genre = intent.getParcelableExtra("genre");
        fragment.title = intent.getStringExtra("title");
        fragment.items = null;
        fragment.handler.post(new GenreChangeRunner(this));
    }
}
