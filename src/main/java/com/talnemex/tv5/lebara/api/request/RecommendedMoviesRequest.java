/*
 * Reuses every MoviesRequest filter and RentalsFilter, but targets the recommended movies
 * endpoint. Results are stored under "recommendations" instead of "movies".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class RecommendedMoviesRequest extends MoviesRequest {

    @Override
    protected String getCollectionKey() {
        return "recommendations";
    }

    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        return super.createRequestBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_recommended_movies));
    }
}
