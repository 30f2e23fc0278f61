/*
 * Narrows the watch history request to movies and adds a constant false in_progress query value to
 * the builder from WatchHistoryRequest.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.loader.LoaderBuilder;

public class MoviesWatchHistoryRequest extends WatchHistoryRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        final LoaderBuilder creator = super.createRequestBuilder(context);
        return creator.addQueryParam("in_progress", new ConstantArg(false));
    }

    @Override
    protected String getWatchKind() {
        return "movies";
    }
}
