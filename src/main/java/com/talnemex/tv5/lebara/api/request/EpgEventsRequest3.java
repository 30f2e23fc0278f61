/*
 * Builds a paged EPG events request. Channels come from an "ids" list or a single "id", and the
 * date window comes from "start" and "end". Free-text search comes from "query" and the language
 * list from "languages". The response is passed to ConfigHolder, and Event parcelables are
 * registered under "events" and "items".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.catalog.ConfigHolder;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.args.StringArrayListArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;

public class EpgEventsRequest3 extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        // The parent's request listener is cleared with null. Both channel sources target the same
        // "channels" query name, and the sort value is filled in only when a query is present.
        return super.createRequestBuilder(context).setRequestListener(null).setUrlBuilder(new ServerUrlRequest(R.string.api_epg_events)).addQueryArray("channels", new StringArrayListArg("ids")).addQueryArray("channels", new StringSingletonListArg("id")).addQueryParam("from_date", new StringArg("start")).addQueryParam("to_date", new StringArg("end")).addQueryParam("search", new StringArg("query")).addQueryArray("languages", new StringArrayListArg("languages")).addQueryParam("sort", new SearchSortParam(this)).addResponseHandler(ConfigHolder.getInstance()).addParcelableArray("events", "items", Event.class);
    }
}
