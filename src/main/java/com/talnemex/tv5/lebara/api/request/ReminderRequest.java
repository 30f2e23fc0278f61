/*
 * Sends a reminder action for one event on one channel, with sync enabled and the method code
 * taken from the "action" argument. ReminderResultHandler is registered first, followed by
 * ReminderListener.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.analytics.ReminderListener;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.IntExtraOrDefault;
import com.talnemex.tv5.e.args.StringArg;

public class ReminderRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        // ReminderResultHandler reads the same "action" argument to compute has_reminder, so both
        // must use that key.
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_reminder))
                .setSyncEnabled(true)
                .addUrlArg(new StringArg("channel"))
                .addUrlArg(new StringArg("event"))
                .setMethod(new IntExtraOrDefault("action"))
                .addResponseHandler(new ReminderResultHandler())
                .addResponseHandler(new ReminderListener());
    }
}
