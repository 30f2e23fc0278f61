/*
 * Base class for the paged API requests. It supplies the API client builder that subclasses
 * extend, and it derives the next page offset from the "meta" pagination entry of a loaded result.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.data.interfaces.IPagination;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.PaginatedLoaderCreator;

public class PagedRequest extends PaginatedLoaderCreator {

    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        return ApiBuilder.createApiClient(context);
    }

    @Override
    protected int getNextOffset(final Bundle info) {
        final IPagination meta = (IPagination) info.getParcelable("meta");
        final int nextOffset;
        // Returns -1 when meta is absent, when its total count is -1, or when the next offset
        // reaches the total. For example, offset 20, count 20, total 50 gives 40. Offset 40, count
        // 10 gives 50, which is not below 50, so the result is -1.
        if (meta == null || meta.getTotalCount() == -1) {
            nextOffset = -1;
        } else {
            final int nextOffsetCandidate = meta.getOffset() + meta.getCount();
            if (nextOffsetCandidate >= meta.getTotalCount()) {
                nextOffset = -1;
            } else {
                nextOffset = nextOffsetCandidate;
            }
        }
        return nextOffset;
    }
}
