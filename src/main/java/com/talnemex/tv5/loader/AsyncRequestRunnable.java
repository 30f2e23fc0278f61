/*
 * Runs an HTTP task on a worker thread, then wakes the HttpRequestRunner that is waiting on its
 * lock for the task to finish.
 */
package com.talnemex.tv5.loader;

import com.talnemex.utils.http.task.HttpTask;

class AsyncRequestRunnable implements Runnable {
    final HttpRequestRunner owner;
    private final HttpTask request;

    public AsyncRequestRunnable(HttpRequestRunner owner, HttpTask request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
        // Notifying under the owner's lock pairs with the wait in fetchResponse; without this call
        // the waiting thread would block forever.
        synchronized (owner.lock) {
            owner.lock.notifyAll();
        }
    }
}
