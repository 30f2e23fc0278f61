/*
 * Runnable that calls the owner's save() on a pool thread at Android priority 1, slightly below
 * the default.
 */
package com.talnemex.app;

final class SaveCacheTask implements Runnable {

    final AdCacheManager owner;

    SaveCacheTask(AdCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(1);
        owner.save();
    }
}
