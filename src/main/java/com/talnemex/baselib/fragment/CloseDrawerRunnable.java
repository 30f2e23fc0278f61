/*
 * Closes one drawer view of its owner's drawer layout when run; DrawerMenuFragment posts it to the
 * UI thread.
 */
package com.talnemex.baselib.fragment;

import android.view.View;

class CloseDrawerRunnable implements Runnable {
    final DrawerMenuFragment owner;
    final View drawerView;
    CloseDrawerRunnable(DrawerMenuFragment owner, View drawerView) { this.owner = owner; this.drawerView = drawerView; }
    @Override
    public void run() {
        owner.drawerLayout.closeDrawer(drawerView);
    }
}
