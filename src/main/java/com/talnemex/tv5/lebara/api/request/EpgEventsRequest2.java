/*
 * Builds a paged EPG events request for one channel. The id value becomes a one-element channels
 * list, and start and end become the from_date and to_date query values. ConfigHolder's singleton
 * is added as a response handler, and the events are parsed as Event parcelables, pairing the
 * events and items keys.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;
import com.talnemex.tv5.lebara.catalog.ConfigHolder;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class EpgEventsRequest2 extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        final LoaderBuilder creator = super.createRequestBuilder(context);
        return creator
                .setUrlBuilder(new ServerUrlRequest(R.string.api_epg_events))
                .addQueryArray("channels", new StringSingletonListArg("id"))
                .addQueryParam("from_date", new StringArg("start"))
                .addQueryParam("to_date", new StringArg("end"))
                .addResponseHandler(ConfigHolder.getInstance())
                .addParcelableArray("events", "items", Event.class);
    }
}
