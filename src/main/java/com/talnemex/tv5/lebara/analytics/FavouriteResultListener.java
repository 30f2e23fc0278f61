/*
 * Turns successful favourite responses into analytics events for the id and type in the request:
 * action 0 records an addition and action 1 a removal. Nothing is sent on failure or when either
 * string is empty, and a missing action reads as 0.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.loader.ResponseHandler;

public class FavouriteResultListener implements ResponseHandler {
    @Override
    public void onResponse(Context context, int requestId, Bundle resultData, Bundle resultState, Bundle requestData) {
        String media = requestData.getString("id");
        String type = requestData.getString("type");
        boolean isSuccess = resultData.getBoolean("success");
        if (isSuccess && !TextUtils.isEmpty(media) && !TextUtils.isEmpty(type)) {
            int action = requestData.getInt("action");
            if (action == 0) {
                LocalyticsTracker.getInstance().trackFavouriteAdded(media, type);
            } else if (action == 1) {
                LocalyticsTracker.getInstance().trackFavouriteRemoved(media, type);
            }
        }
    }
}
