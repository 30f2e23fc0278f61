/*
 * Extends the standard drawer toggle to keep its owning DrawerMenuFragment's action bar in step
 * with the drawer: fully shown when closed, faded in proportion to the slide, and hidden when
 * open, but only while the owner holds an actionBarView. Opening or closing invalidates the
 * options menu; closing also sends action_drawer_closed through the owner's messenger, and opening
 * collapses the search view and moves focus into the drawer.
 */
package com.talnemex.baselib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.talnemex.utils.UiUtils;

class DrawerToggle extends ActionBarDrawerToggle {
    final DrawerMenuFragment owner;
    DrawerToggle(DrawerMenuFragment owner, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes,
                closeDrawerContentDescRes);
        this.owner = owner;
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     */
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if (owner.actionBarView != null) {
            owner.setActionBarVisibility(View.VISIBLE);
            UiUtils.setViewAlpha(owner.actionBarView, 1);
        }
        if(owner.getActivity() != null) {
            // Skipped after detach, when the owner has no activity.
            ActivityCompat.invalidateOptionsMenu(owner.getActivity());
        }
        // Sent on every close, whether or not the action bar is being hidden.
        owner.sendIntent(new Intent("action_drawer_closed"));
    }

    /** Called when a drawer's position changes. */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        if (owner.actionBarView != null) {
            owner.setActionBarVisibility(View.VISIBLE);
            // slideOffset runs from 0 when closed to 1 when open, so at 0.25 the bar is drawn at
            // alpha 0.75; it is made visible first because onDrawerOpened set it to INVISIBLE.
            UiUtils.setViewAlpha(owner.actionBarView, 1 - slideOffset);
        }
    }

    /** Called when a drawer has settled in a completely open state. */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (owner.actionBarView != null) {
            owner.setActionBarVisibility(View.INVISIBLE);
            UiUtils.setViewAlpha(owner.actionBarView, 0);
        }
        FragmentActivity host = owner.getActivity();
        if (host != null) {
            ActivityCompat.invalidateOptionsMenu(host);
        }
        owner.collapseSearch();
        drawerView.requestFocus();
    }
}
