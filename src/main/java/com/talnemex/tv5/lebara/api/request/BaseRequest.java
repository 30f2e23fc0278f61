/*
 * Base for the request classes. createLoader wraps the runner from createRequest in a
 * PaginatedAsyncLoader with the caller's params, and createRequest builds whatever buildRequest
 * returns. Subclasses override buildRequest, calling super first so they start from the shared API
 * client builder.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.loader.HttpRequestRunner;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.LoaderCreator;
import com.talnemex.tv5.loader.PaginatedAsyncLoader;

public class BaseRequest implements LoaderCreator {

    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {
        final HttpRequestRunner requestRunner = createRequest(context);
        return new PaginatedAsyncLoader(context, params, requestRunner);
    }

    public HttpRequestRunner createRequest(Context context) {
        return buildRequest(context).build();
    }

    protected LoaderBuilder buildRequest(Context context) {
        return ApiBuilder.createApiClient(context);
    }
}
