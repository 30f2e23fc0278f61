/*
 * Adds from_date and to_date query values made by TimeOffsetParam on top of the EpgEventsRequest3
 * builder, so the window does not come from params.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.text.format.DateUtils;

import com.talnemex.tv5.lebara.api.param.TimeOffsetParam;
import com.talnemex.tv5.loader.LoaderBuilder;

public class EpgRangeRequest extends EpgEventsRequest3 {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        final LoaderBuilder creator = super.createRequestBuilder(context);
        // From now until three hours ahead
        return creator.addQueryParam("from_date", new TimeOffsetParam(0L))
                .addQueryParam("to_date", new TimeOffsetParam(3 * DateUtils.HOUR_IN_MILLIS));
    }
}
