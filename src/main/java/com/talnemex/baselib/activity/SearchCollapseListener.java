/*
 * Expand listener that BaseMenuActivity installs on the search menu item; both callbacks return
 * true, so the search view expands and collapses normally.
 */
package com.talnemex.baselib.activity;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

class SearchCollapseListener implements MenuItemCompat.OnActionExpandListener {

	final BaseMenuActivity activity;
	
	SearchCollapseListener(BaseMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		// Returning false here would block the expansion.
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		ActionBar actionBar = activity.getSupportActionBar();
		CharSequence title = (actionBar != null) ? actionBar.getTitle() : activity.getTitle();
		return true;
	}
}
