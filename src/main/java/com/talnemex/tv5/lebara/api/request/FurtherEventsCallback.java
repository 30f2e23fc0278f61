/*
 * Runs after a reminders response and gives each Reminder a list of later airings of its program.
 * For each reminder's event, it makes a blocking EPG query for that program, starting from the top
 * of the hour in which the event ends. It keeps the events that start later and are not the event
 * itself. For each of those, it asks the reminder endpoint whether a reminder is set, caching
 * answers per event id for the life of this handler.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.lebara.api.BundleDateExtractor;
import com.talnemex.tv5.lebara.data.EventWithChannel;
import com.talnemex.tv5.lebara.data.FurtherEvent;
import com.talnemex.tv5.lebara.data.Reminder;
import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.tv5.loader.ServerUrlRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

final class FurtherEventsCallback implements ResponseHandler {
    /**
     * Maps event id to whether the reminder endpoint answered 200. Entries are never removed, so a
     * status changed elsewhere is not seen again while this instance lives.
     */
    private final HashMap<String, Boolean> reminderStatusCache = new HashMap<>();

    @Override
    public void onResponse(Context context, int resultID, Bundle response, Bundle requestExtra, Bundle paramProvider) {
        // A null response or a missing items list leaves every reminder unchanged.
        if (response != null) {
            ArrayList<Reminder> reminders = response.getParcelableArrayList("items");
            if (reminders != null) {
                for (Reminder reminder : reminders) {
                    // Each reminder costs one EPG request plus one reminder request per further
                    // event not yet in the cache, all on the calling thread.
                    reminder.setFurtherEvents(buildFurtherEvents(reminder.getEvent(), context));
                }
            }
        }
    }

    private ArrayList<FurtherEvent> buildFurtherEvents(Event event, Context context) {
        // An empty list is returned for a null event or when no events come back.
        ArrayList<FurtherEvent> result = new ArrayList<>(0);
        if (event != null) {
            Bundle request = new Bundle();
            request.putString("id", event.getProgramId());
            // Search from the start of the hour in which the event ends
            Date date = new Date(event.getStopDate().getTime());
            date.setMinutes(0);
            date.setSeconds(0);
            request.putLong("from_date", date.getTime());
            // At most 10 events of this program are asked for from that hour on, and they are read
            // back as EventWithChannel items under events.
            ArrayList<EventWithChannel> events = ApiBuilder.createApiClient(context)
                    .setUrlBuilder(new ServerUrlRequest(R.string.api_epg_events))
                    .addQueryArray("programs", new StringSingletonListArg("id"))
                    .addQueryParam("from_date", new BundleDateExtractor("from_date"))
                    .addQueryParam("limit", new ConstantArg(10))
                    .addParcelableArray("events", EventWithChannel.class).build().execute(context, request).getParcelableArrayList("events");
            if (events != null) {
                for (EventWithChannel epgEvent : events) {
                    // Events that start at or before the reminder's event are dropped, and so is
                    // the event itself when the ids match. TextUtils.equals also treats two null
                    // ids as equal.
                    if (epgEvent.getStartDate().after(event.getStartDate()) && !TextUtils.equals(epgEvent.getId(), event.getId())) {
                        boolean isReminderSet = isReminderSet(epgEvent, context);
                        result.add(new FurtherEvent(epgEvent, isReminderSet));
                    }
                }
            }
        }
        return result;
    }

    private boolean isReminderSet(Event event, Context context) {
        final Boolean cacheVal = reminderStatusCache.get(event.getId());
        if (cacheVal != null) {
            return cacheVal;
        } else {
            // The channel and event ids go into the bundle that the two StringArg URL args read
            // back, in that order.
            Bundle args = new Bundle();
            args.putString("channel", event.getChannelId());
            args.putString("event", event.getId());
            Bundle result = ApiBuilder.createApiClient(context).setUrlBuilder(new ServerUrlRequest(R.string.api_reminder))
                    .addUrlArg(new StringArg("channel")).addUrlArg(new StringArg("event")).build().execute(context, args);
            // Any status other than 200, errors included, counts as not set and is cached just the
            // same.
            final boolean isSet = result.getInt("http_status_code") == 200;
            reminderStatusCache.put(event.getId(), isSet);
            return isSet;
        }
    }
}
