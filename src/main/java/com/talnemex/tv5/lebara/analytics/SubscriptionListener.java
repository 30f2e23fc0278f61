/*
 * Reports the user as subscribed only when the response carries a non-empty "items" list; a null
 * result bundle or a missing list counts as not subscribed.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.loader.ResponseHandler;

import java.util.ArrayList;

public final class SubscriptionListener implements ResponseHandler {
    @Override
    public void onResponse(Context context, int requestId, Bundle resultData, Bundle resultState, Bundle requestData) {
        final ArrayList items = resultData != null ? resultData.getParcelableArrayList("items") : null;
        final boolean subscribed = items != null && !items.isEmpty();
        LocalyticsTracker.getInstance().setSubscribed(subscribed);
    }
}
