/*
 * Handles search broadcasts. It first clears recent-search history when asked, then trims and
 * lowercases a non-empty query. A query that forms a console command is sent through the
 * application messenger. Any other query is forwarded as a searchAction intent and saved to recent
 * suggestions. Suggestions use the context given to the constructor, not the one passed to
 * onReceive.
 */
package com.talnemex.tv5.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;

import com.talnemex.app.TvSuggestionProvider;
import com.talnemex.baselib.recievers.ConsoleCommandReceiver;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

public class SearchQueryReceiver extends BaseStartupReceiver {
    private Context context;
    private String searchAction;

    public SearchQueryReceiver(final Context context, String searchAction) {
        this.context = context;
        this.searchAction = searchAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // History is cleared before the query is handled, so one intent can clear history and then
        // record a new query.
        if (intent.getBooleanExtra("clearHist", false)) {
            clearSearchHistory();
        }
        final String q = intent.getStringExtra("query");
        if (!TextUtils.isEmpty(q)) {
            // Example: "  Hello " becomes "hello", and this normalized text is what is matched,
            // forwarded and saved. Lowercasing uses the default locale.
            String cmd = q.trim().toLowerCase();
            Intent cintent = ConsoleCommandReceiver.createCommandIntent(cmd);
            // A non-null intent means the text is a console command, and commands are not saved to
            // search history.
            if (cintent != null) {
                TvApplication.showHudNow().getMessenger().send(cintent);
            } else {
                Intent intent2 = new Intent(searchAction);
                Bundle extras = new Bundle();
                extras.putString("query", cmd);
                intent2.putExtras(extras);
                forwardIntent(intent2);
                saveRecentQuery2(cmd);
            }
        }
    }

    private void saveRecentQuery2(final String q) {
        // The cached package name is the suggestions authority, and query mode stores only the
        // query text, so the second line passed is null.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                TvSuggestionProvider.getCachedPackageName(), SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        suggestions.saveRecentQuery(q, null);
    }

    private void clearSearchHistory() {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                TvSuggestionProvider.getCachedPackageName(), SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        suggestions.clearHistory();
    }
}
