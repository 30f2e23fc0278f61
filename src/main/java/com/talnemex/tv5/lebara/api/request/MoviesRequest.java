/*
 * Builds a paged movie query whose optional filters are read from caller arguments. Results from
 * "items" are mapped into Movie objects under a key that subclasses can change, and RentalsFilter
 * is attached. PromotedMoviesRequest and RecommendedMoviesRequest extend this builder instead of
 * repeating it.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.api.param.SortOrderParam;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.BooleanArg;
import com.talnemex.tv5.e.args.IntegerListArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.args.StringArrayListArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;

public class MoviesRequest extends PagedRequest {

    /**
     * Hook for the result key. RecommendedMoviesRequest overrides it to return "recommendations",
     * so the same list lands under a different name.
     */
    protected String getCollectionKey() {
        return "movies";
    }

    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        // Several query names differ from their argument keys: "search" reads "query", "movies"
        // reads "ids", and "bundles" sends the single "bundle" argument as a one-element list. The
        // "languages" array comes from LanguageManager rather than from the caller's arguments.
        return super.createRequestBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_movies))
                .addParcelableArray(getCollectionKey(), "items", Movie.class)
                .addQueryParam("genre", new StringArg("genre"))
                .addQueryArray("genres", new StringArrayListArg("genres"))
                .addQueryParam("person", new StringArg("person"))
                .addQueryParam("sort", new StringArg("sort"))
                .addQueryParam("direction", new SortOrderParam())
                .addQueryArray("languages", LanguageManager.getInstance())
                .addQueryParam("related_to", new StringArg("related_to"))
                .addQueryArray("movies", new StringArrayListArg("ids"))
                .addQueryParam("search", new StringArg("query"))
                .addQueryArray("ratings", new IntegerListArg("ratings"))
                .addQueryParam("free", new BooleanArg("free"))
                .addQueryArray("bundles", new StringSingletonListArg("bundle"))
                .addQueryArray("distribution", new StringArrayListArg("distribution"))
                .addQueryParam("new_release", new BooleanArg("new_release"))
                .addResponseHandler(new RentalsFilter());
    }
}
