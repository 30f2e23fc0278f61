/*
 * Builds a paged request against the accesses endpoint. It sends the string list under the "ids"
 * argument as the "movies" query array and maps the response "items" into Access objects under
 * "accesses".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Access;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArrayListArg;

public class AccessesRequest extends PagedRequest {
    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        return super.createRequestBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_accesses))
                .addQueryArray("movies", new StringArrayListArg("ids"))
                .addParcelableArray("accesses", "items", Access.class);
    }
}
