/*
 * Runnable posted when loader 14 or 64 reports failure; it shows the fragment's device-link error
 * dialog for the carried meta.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Meta;

class MetaDisplayTask implements Runnable {
    final ContentDetailsFragment fragment;
    final Meta meta;

    MetaDisplayTask(ContentDetailsFragment contentDetailsFragment, Meta data) {
        fragment = contentDetailsFragment;
        meta = data;
    }

    @Override
    public void run() {
        fragment.showLinkError(meta);
    }
}
