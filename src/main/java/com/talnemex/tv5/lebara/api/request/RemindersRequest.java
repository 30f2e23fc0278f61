/*
 * Builds a paged reminders listing. It registers FurtherEventsCallback as a response handler and
 * maps the response "items" into Reminder objects under "reminders".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Reminder;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class RemindersRequest extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        return super.createRequestBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_reminders))
                .addResponseHandler(new FurtherEventsCallback())
                .addParcelableArray("reminders", "items", Reminder.class);

    }
}
