/*
 * Reuses the full MoviesRequest query and adds a constant "promoted" query parameter set to true.
 * That extra flag is the only difference from MoviesRequest.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.e.args.ConstantArg;

public class PromotedMoviesRequest extends MoviesRequest {
    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        return super.createRequestBuilder(context)
                .addQueryParam("promoted", new ConstantArg(true));
    }
}
