/*
 * Reuses the movies request builder and adds only a constant query parameter "ftu" with the value
 * "true", so every other setting comes from MoviesRequest.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.e.args.ConstantArg;

public class FtuApiConfig extends MoviesRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        return super.createRequestBuilder(context)
                .addQueryParam("ftu", new ConstantArg(String.valueOf(true)));
    }
}
