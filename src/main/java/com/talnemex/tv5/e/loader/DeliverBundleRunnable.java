/*
 * Delivers a given bundle through BundleLoader.deliverResult when the loader's handler runs it;
 * used for the early cached result.
 */
package com.talnemex.tv5.e.loader;

import android.os.Bundle;

class DeliverBundleRunnable implements Runnable {
    final BundleLoader loader;
    final Bundle result;

    DeliverBundleRunnable(BundleLoader loader, Bundle result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        loader.deliverResult(result);
    }
}
