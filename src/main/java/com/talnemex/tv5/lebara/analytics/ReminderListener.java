/*
 * Turns successful reminder responses into analytics events for the event id in the request:
 * action 6 records an added reminder and action 1 a removed one. Failed responses, empty ids and
 * any other action, including a missing one read as 0, are ignored.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.loader.ResponseHandler;

public class ReminderListener implements ResponseHandler {
    @Override
    public void onResponse(Context context, int requestId, Bundle resultData, Bundle resultState, Bundle requestData) {
        String media = requestData.getString("event");
        boolean isSuccess = resultData.getBoolean("success");
        int action = requestData.getInt("action");
        if (isSuccess && !TextUtils.isEmpty(media)) {
            if (action == 6) {
                LocalyticsTracker.getInstance().trackReminderAdded(media);
            } else if (action == 1) {
                LocalyticsTracker.getInstance().trackReminderRemoved(media);
            }
        }
    }
}
