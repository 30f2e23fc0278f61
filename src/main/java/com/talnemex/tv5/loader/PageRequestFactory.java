/*
 * Chains follow-up page requests after each loaded page until pagination ends. expand asks the
 * creator for the next offset from the merged results; a negative offset hands off to
 * createExtraRequests. Otherwise it builds one task that repeats the original args with the new
 * offset, merges its items through ItemsMerger and names this expander as its chainer, so the
 * cycle repeats.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.loader.LoadTask;
import com.talnemex.tv5.e.loader.LoadTaskBuilder;
import com.talnemex.tv5.e.loader.TaskExpander;

import java.util.Collections;
import java.util.List;

class PageRequestFactory implements TaskExpander {

    final PaginatedLoaderCreator paginator;

    PageRequestFactory(PaginatedLoaderCreator paginator) {
        this.paginator = paginator;
    }

    @Override
    public List<LoadTask> expand(Bundle request, Bundle mergedResults, Context context) {
        final int nextOffset = paginator.getNextOffset(mergedResults);

        List<LoadTask> result = null;
        // Example: count 20, offset 0 and total 45 gives 20, then 40. At offset 40 with count 5
        // the sum 45 is not below 45, so -1 ends paging.
        if (nextOffset < 0) {
            result = paginator.createExtraRequests(mergedResults, context);
        } else {
            final HttpRequestRunner nextPage = paginator.createRequest(context);
            // HttpRequestRunner.executeRequest stored these args in the response. Copying them
            // keeps limit and the other args, while only offset changes.
            final Bundle pageParams = mergedResults.getBundle("args");
            final Bundle nextPageParams = new Bundle(pageParams);
            nextPageParams.putInt("offset", nextOffset);

            result = Collections.singletonList(
                    new LoadTaskBuilder()
                            .setTarget(nextPage)
                            .setChainer(this)
                            .setCallback(PaginatedLoaderCreator.itemsMerger)
                            .setArgs(nextPageParams)
                            .build()
            );
        }

        return result;
    }
}
