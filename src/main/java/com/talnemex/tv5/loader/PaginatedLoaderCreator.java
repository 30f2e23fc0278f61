/*
 * Base for loaders of paged lists. A request without offset and limit is treated as the first page
 * and gets a chain that keeps fetching pages and merging their items. A request with either key
 * loads just that page. Subclasses supply the request configuration, and limit and offset are then
 * added as query parameters read from the args as integers.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.talnemex.tv5.data.interfaces.IPagination;
import com.talnemex.tv5.e.args.IntAsStringArg;
import com.talnemex.tv5.e.loader.LoadTask;
import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.e.loader.ChainBuilder;

import java.util.List;

public abstract class PaginatedLoaderCreator implements LoaderCreator {
    static final ResultCallback itemsMerger = new ItemsMerger();

    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {

        if (isFirstPage(params)) {
            return new ChainBuilder().addStepWithCallback(createRequest(context), new PageRequestFactory(this), itemsMerger, params)
                    .build(context, params);
        } else
            return new PaginatedAsyncLoader(context, params, createRequest(context));
    }

    protected boolean isFirstPage(Bundle params) {
        return params == null || (!params.containsKey("offset") && !params.containsKey("limit"));
    }

    protected abstract LoaderBuilder createRequestBuilder(Context context);

    HttpRequestRunner createRequest(Context context) {
        return createRequestBuilder(context)
                .addQueryParam("limit", new IntAsStringArg("limit"))
                .addQueryParam("offset", new IntAsStringArg("offset"))
                .build();
    }


    /**
     * Reads the "meta" pagination and returns offset plus count when that sum is below a known
     * total. It returns -1 when the total is -1, when meta is absent, or when the list is
     * complete. Example: offset 40, count 20 and total 50 gives -1, since 60 is not below 50.
     */
    protected int getNextOffset(Bundle bundle) {
        int result = -1;
        IPagination pagination = (IPagination) bundle.getParcelable("meta");
        if (pagination != null) {
            if (pagination.getTotalCount() != -1) {
                final int sum = pagination.getCount() + pagination.getOffset();
                if (sum < pagination.getTotalCount())
                    return sum;
            }
        }
        return result;
    }

    /**
     * Hook for follow-up tasks once paging ends; the default returns null.
     */
    protected List<LoadTask> createExtraRequests(Bundle bundle, Context context) {
        return null;
    }

}
