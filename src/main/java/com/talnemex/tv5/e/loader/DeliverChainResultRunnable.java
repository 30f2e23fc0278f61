/*
 * Delivers the ChainLoader's result field as it stands when run, not when posted.
 */
package com.talnemex.tv5.e.loader;

class DeliverChainResultRunnable implements Runnable {
    final ChainLoader loader;

    DeliverChainResultRunnable(ChainLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.deliverResult(loader.result);
    }
}
