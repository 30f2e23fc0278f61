/*
 * Activity base that reacts to ACTION_SEARCH intents, both the one that launched it and later ones
 * delivered through onNewIntent. A search intent that was not relaunched from history goes to
 * handleIntent, and then a DelayedSearchRunnable is posted on the handler to run 500 ms later. A
 * new intent first removes any pending post, so only the latest search shows its loading dialog.
 */
package com.talnemex.baselib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseActivity;

public abstract class SearchIntentActivity extends BaseActivity {
	private Handler handler;
	private final Runnable delayedSearchTask = new DelayedSearchRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before handleSearchIntent runs, because scheduling a search posts
		// to it.
		handler = new Handler();
		handleSearchIntent(getIntent(), false);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		handler.removeCallbacks(delayedSearchTask);
		handleSearchIntent(intent, true);
	}

	public boolean clearSearchQuery() {
		if (menu != null) {
			MenuItem searchItem = menu.findItem(ViewIds.menu_search);
			if (searchItem != null) {
				SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
				searchView.setQuery("", false);
				// Returns whether the collapse happened; the method returns false when there is no
				// menu or no search item yet.
				return MenuItemCompat.collapseActionView(searchItem);
			}
		}
		return false;
	}
	
	private void handleSearchIntent(Intent intent, boolean clearQueryText) {
		if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// Only on onNewIntent: the search box is emptied and collapsed so it does not keep the
			// previous query.
			if (clearQueryText) { 
				clearSearchQuery();
			}
			onSearchIntent(intent);
		}
	}

	protected void onSearchIntent(Intent intent) {
		// Intents replayed from the recents list are ignored, so an old search is not repeated.
		boolean fromHistory = (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
		if(!fromHistory) {
			handleIntent(intent);
			scheduleSearch();
		}			
	}

	protected void scheduleSearch() {
		handler.postDelayed(delayedSearchTask, 500);
	}
	
	public void cancelScheduledSearch() {
		handler.removeCallbacks(delayedSearchTask);
	}
}
