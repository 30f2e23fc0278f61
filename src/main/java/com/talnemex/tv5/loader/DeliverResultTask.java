/*
 * Deferred call that delivers a bundle to a PaginatedAsyncLoader on whatever thread runs it;
 * PaginatedAsyncLoader posts it through a Handler.
 */
package com.talnemex.tv5.loader;

import android.os.Bundle;

class DeliverResultTask implements Runnable {
    final PaginatedAsyncLoader loader;
    final Bundle result;

    DeliverResultTask(PaginatedAsyncLoader loader, Bundle result) {
        this.loader = loader;
        this.result = result;

    }

    @Override
    public void run() {
        loader.deliverResult(result);
    }
}
