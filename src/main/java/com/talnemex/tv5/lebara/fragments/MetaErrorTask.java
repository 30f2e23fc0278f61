/*
 * Runnable posted when loader 7 returns no stream; it passes the error meta to handleMetaError for
 * a dialog or a retry.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Meta;

class MetaErrorTask implements Runnable {
    final ContentDetailsFragment fragment;
    final Meta meta;

    MetaErrorTask(ContentDetailsFragment instance, final Meta data) {
        fragment = instance;
        meta = data;
    }

    @Override
    public void run() {
        fragment.handleMetaError(meta);
    }
}
