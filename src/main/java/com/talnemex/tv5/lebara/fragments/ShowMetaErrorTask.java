/*
 * Runnable posted when a stream response holds no stream; it passes the response's Meta, which may
 * be null, to the fragment's error handling.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Meta;

class ShowMetaErrorTask implements Runnable {
    final TrailerPlayerFragment fragment;
    final Meta meta;

    ShowMetaErrorTask(TrailerPlayerFragment fragment, Meta meta) {
        this.fragment = fragment;
        this.meta = meta;
    }

    @Override
    public void run() {
        this.fragment.handleLinkError(this.meta);
    }
}
