/*
 * Recent-search suggestion provider whose authority is the application's package name, looked up
 * on first use and kept in a static field; DATABASE_MODE_QUERIES stores only the queries.
 */
package com.talnemex.app;

import android.content.SearchRecentSuggestionsProvider;

import com.talnemex.baselib.app.BaseApplication;

public class TvSuggestionProvider extends SearchRecentSuggestionsProvider {
	static private String cachedPackageName;

	public static final String getCachedPackageName() {
		if (cachedPackageName == null)
			cachedPackageName = BaseApplication.getInstance().getPackageName();

		return cachedPackageName;
	}

	public TvSuggestionProvider() {
		setupSuggestions(getCachedPackageName(), SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
	}
}
