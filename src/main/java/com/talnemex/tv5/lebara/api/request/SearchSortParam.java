/*
 * Sets the EPG sort value to "search_relevance" whenever the arguments contain a "query" key, even
 * an empty one, and returns null otherwise.
 */
package com.talnemex.tv5.lebara.api.request;

import android.os.Bundle;

import com.talnemex.tv5.e.args.StringSource;

class SearchSortParam implements StringSource {
    final EpgEventsRequest3 request;

    SearchSortParam(EpgEventsRequest3 epgEventsRequest3) {
        this.request = epgEventsRequest3;
    }

    @Override
    public String getValue(Bundle args) {
        return args.containsKey("query") ? "search_relevance" : null;
    }
}
