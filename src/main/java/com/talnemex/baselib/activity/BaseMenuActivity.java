/*
 * Base activity that wires up the options menu. Each time the menu is created, it first passes the
 * menu to an optional, weakly held MenuPreparer. It then configures a search action view if the
 * menu has a search item, and shows the progress spinner on the refresh item again if progress is
 * on. The progressVisible flag survives menu recreation: setProgressVisible only records the new
 * state and invalidates the menu, and onCreateOptionsMenu applies it. A back press first collapses
 * an expanded search view before leaving the activity.
 */
package com.talnemex.baselib.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.utils.ApiCompat;
import com.talnemex.utils.MenuPreparer;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public abstract class BaseMenuActivity extends AppCompatActivity {
	
	/**
	 * Last menu passed to onCreateOptionsMenu; it is null until the menu is first created and is
	 * read by onBackPressed and by subclasses.
	 */
	protected Menu menu;
	 
	/**
	 * Spinner used as the refresh item's action view; it is reset on every menu creation so the
	 * new menu gets a freshly inflated view.
	 */
	private View progressView = null;
	private boolean progressVisible = false;

	/**
	 * Starts as a reference to null, so notifyMenuCreated can call get() without checking the
	 * reference itself.
	 */
	private Reference<MenuPreparer> menuHandlerRef = new SoftReference<MenuPreparer>(null);

	public BaseMenuActivity setMenuHandler(MenuPreparer menuHandler) {
		// Held weakly, so this activity does not keep the handler alive; the caller must hold its
		// own reference or the callback can stop silently.
		menuHandlerRef = new WeakReference<MenuPreparer>(menuHandler);
		return this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		notifyMenuCreated(menu);

		this.menu = menu;
		MenuItem menuItem = menu.findItem(ViewIds.menu_search);
		if(menuItem != null) {
			setupSearchView(menuItem);
		}
		
		progressView = null;
		if (progressVisible) {
			updateProgressItem(menu, true);
		}
		
		return super.onCreateOptionsMenu(menu);	
	}

	@Override
	public void setTitle(CharSequence title) {
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setTitle(title);
		} else {
			super.setTitle(title);
		}
	}
	
	public CharSequence getActionBarTitle() {
		ActionBar ab = getSupportActionBar();
		return (ab != null) ? ab.getTitle() : super.getTitle();
	}

	@SuppressLint("NewApi")
	@Override
	public void invalidateOptionsMenu() {
		if(ApiCompat.hasInvalidateOptionsMenu) {
			super.invalidateOptionsMenu();
		} else {
			supportInvalidateOptionsMenu();
		}
	}

	public void setProgressVisible(boolean visible) {
		// Only a real change triggers invalidation, and the rebuilt menu then applies the flag
		// through updateProgressItem.
		if (progressVisible != visible) {
			progressVisible = visible;
			supportInvalidateOptionsMenu();
		}		
	}

	public void updateProgressItem(Menu menu, boolean visible) {
		// The flag is stored even when menu is null, so the state takes effect once a menu exists.
		progressVisible = visible;
		if (menu == null) {
			return;
		}

		MenuItem refresh = menu.findItem(ViewIds.menu_refresh);
		if (refresh != null) {			
			if (visible) {
				if (progressView == null) {
					progressView = getLayoutInflater().inflate(LayoutRes2.actionbar_indeterminate_progress, null);
					refresh.setVisible(true);
				}
				MenuItemCompat.setActionView(refresh, progressView);
			} else {
				MenuItemCompat.setActionView(refresh, null);
			}
		}
	}

	@SuppressLint("NewApi")
	private void setupSearchView(MenuItem menuItem) {
		SearchView view = (SearchView) MenuItemCompat.getActionView(menuItem);
		if(view != null) {
			view.setQueryHint(getString(StringRes2.search_hint_market));
			MenuItemCompat.setOnActionExpandListener(menuItem, new SearchCollapseListener(this));
			SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			// getSearchableInfo is called only when ApiCompat reports API level 8 or later.
			if(manager != null && ApiCompat.apiAtLeast8) {
				SearchableInfo info = manager.getSearchableInfo(getComponentName());
				if(info != null) {
					view.setSearchableInfo(info);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// An expanded search view consumes the back press by collapsing; only when there is none
		// does the activity handle back normally.
		if (menu != null) {
			MenuItem item = menu.findItem(ViewIds.menu_search); 
			if(item != null && MenuItemCompat.isActionViewExpanded(item)) {
				MenuItemCompat.collapseActionView(item);
				return;
			}
		}
		super.onBackPressed();
	}

	private void notifyMenuCreated(Menu menu) {
		MenuPreparer handler = menuHandlerRef.get();
		if (handler != null) {
			handler.onPrepareMenu(menu);
		}
	}
}
