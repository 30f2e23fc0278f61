/*
 * Builds a paged request for one collection's items. It fills the URL from the "collection"
 * argument, filters by the language list LanguageManager supplies, and maps "items" into Movie
 * objects.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArg;

public class CollectionItemsRequest extends PagedRequest {
    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        // RentalsFilter is attached so that, when the caller sets "check_rented", the result also
        // gains a "rentals" list of allowed movie ids.
        return super.createRequestBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_collection_items))
                .addUrlArg(new StringArg("collection"))
                .addQueryArray("languages", LanguageManager.getInstance())
                .addParcelableArray("items", Movie.class)
                .addResponseHandler(new RentalsFilter());
    }
}
