/*
 * Records the current wall-clock time under the LAST_WATCH preference key each time it handles a
 * response, without reading the response.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.utils.Preferences;
import com.talnemex.tv5.loader.ResponseHandler;

final class LastWatchTimeCallback implements ResponseHandler {

    @Override
    public void onResponse(Context context, int resultID, Bundle response, Bundle requestExtra, Bundle paramProvider) {
        Preferences.putLong("PreferenceTags.LAST_WATCH", System.currentTimeMillis());
    }
}
