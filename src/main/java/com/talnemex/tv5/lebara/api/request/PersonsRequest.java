/*
 * Builds a paged search over persons. It sends the "query" argument as the "search" parameter and
 * maps the response "items" into Person objects under "persons".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArg;

public class PersonsRequest extends PagedRequest {
    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        return super.createRequestBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_persons))
                .addParcelableArray("persons", "items", Person.class)
                .addQueryParam("search", new StringArg("query"));
    }
}
