/*
 * Runnable that rebuilds CategoriesFragment's tabs when posted after the genre list loads.
 */
package com.talnemex.tv5.lebara.fragments;

class CategoriesUpdater implements Runnable {
    final CategoriesFragment owner;
    CategoriesUpdater(CategoriesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.loadTabs();
    }
}
