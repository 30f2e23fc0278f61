/*
 * Builds a paged request for program guide events. It filters by a single program id and a single
 * channel, bounds the date window with offset parameters, and maps "items" into Event objects.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.text.format.DateUtils;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.api.param.TimeOffsetParam;
import com.talnemex.tv5.lebara.catalog.ConfigHolder;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;

public class EpgEventsRequest extends PagedRequest {
    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        // The window parameters take DateUtils offsets of minus one week and plus one hour, in
        // milliseconds. The "direction" query is fixed to "desc", and ConfigHolder is registered
        // as a response handler before the events mapping.
        return super.createRequestBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_epg_events))
                .addQueryArray("programs", new StringSingletonListArg("id"))
                .addQueryArray("channels", new StringSingletonListArg("channel"))
                .addQueryParam("from_date", new TimeOffsetParam(-DateUtils.WEEK_IN_MILLIS))
                .addQueryParam("to_date", new TimeOffsetParam(DateUtils.HOUR_IN_MILLIS))
                .addQueryParam("direction", new ConstantArg("desc"))
                .addResponseHandler(ConfigHolder.getInstance())
                .addParcelableArray("events", "items", Event.class);
    }
}
