/*
 * Post-processes a favourites response. It always derives the item's favourite state, and only for
 * modifying actions without a loader error does it add a success flag and the last-update
 * timestamp.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.utils.Preferences;

final class FavoritesResultHandler implements ResponseHandler {
    @Override
    public void onResponse(Context context, int responseCode, Bundle result, Bundle params, Bundle argsBundle) {
        final Meta meta = result.getParcelable("meta");
        int error = result.getInt("key_loader_error");

        final int action = argsBundle == null ? 5 : argsBundle.getInt("action", 5);
        final boolean success = meta != null && meta.getStatus() == 200;
        // Equals success XOR (action == 1). Action 1 with status 200 gives false, action 1 with
        // any other status or no meta gives true, and any other action simply mirrors success.
        result.putBoolean("is_favorites", success != (action == 1));

        // Action 5, and loader errors 1 and 2, skip both the success flag and the timestamp.
        if (action != 5 && error != 2 && error != 1) {
            result.putBoolean("success", success);
            Preferences.putLong("PreferenceTags.LAST_FAVORITES_UPDATE", System.currentTimeMillis());
        }
    }
}
