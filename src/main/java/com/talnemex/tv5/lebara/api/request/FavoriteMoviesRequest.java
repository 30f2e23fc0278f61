/*
 * Loads favorite movies page by page. The favorites list endpoint gets the constant kind movies as
 * its URL arg, and results are parsed as Movie parcelables, pairing the movies and items keys.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class FavoriteMoviesRequest extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        final LoaderBuilder creator = super.createRequestBuilder(context);
        return creator
                .setUrlBuilder(new ServerUrlRequest(R.string.api_favorites_list))
                .addUrlArg(new ConstantArg("movies"))
                .addParcelableArray("movies", "items", Movie.class);
    }

}
