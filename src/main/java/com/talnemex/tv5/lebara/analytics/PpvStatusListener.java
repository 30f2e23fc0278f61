/*
 * Reads the "meta" parcelable from a response and reports pay-per-view as present only when its
 * total count is above zero; a missing meta reports none.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.loader.ResponseHandler;

public class PpvStatusListener implements ResponseHandler {
    @Override
    public void onResponse(Context context, int requestId, Bundle resultData, Bundle resultState, Bundle requestData) {
        final Meta meta = resultData.getParcelable("meta");
        final boolean hasTransactions = meta != null && meta.getTotalCount() > 0;
        LocalyticsTracker.getInstance().setHasPpv(hasTransactions);
    }
}
