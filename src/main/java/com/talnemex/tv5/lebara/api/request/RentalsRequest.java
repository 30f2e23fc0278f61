/*
 * Loads rentals page by page from the rentals endpoint and parses them as Movie parcelables,
 * pairing the rentals and items keys.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class RentalsRequest extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        final LoaderBuilder creator = super.createRequestBuilder(context);
        return creator.setUrlBuilder(new ServerUrlRequest(R.string.api_rentals))
                .addParcelableArray("rentals", "items", Movie.class);
    }
}
