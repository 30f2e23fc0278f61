/*
 * Runnable posted by scheduleReload that reruns the owner's load when it executes.
 */
package com.talnemex.tv5.fragments;

class ItemListReloadTask implements Runnable {
    final ItemListFragment owner;
    ItemListReloadTask(ItemListFragment host) {
        owner = host;
    }

    @Override
    public void run() {
        owner.load();
    }
}
