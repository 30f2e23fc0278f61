/*
 * Drawer toggle that makes the given TestActivity rebuild its options menu each time a drawer
 * settles fully open or fully closed.
 */
package com.talnemex.baselib.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerMenuToggle extends ActionBarDrawerToggle {

	final TestActivity activity;
	
	/**
	 * The toggle itself is attached to hostActivity, while menu invalidation goes only to
	 * activity.
	 */
	DrawerMenuToggle(TestActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}
	
	@Override
	public void onDrawerClosed(View drawerView) {
		activity.invalidateOptionsMenu();
	}
	
	/** Called when a drawer has settled in a completely open state. */
	@Override
	public void onDrawerOpened(View drawerView) {
		activity.invalidateOptionsMenu();
	}
}
