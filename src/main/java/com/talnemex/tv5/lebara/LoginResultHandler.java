/*
 * Stores the access_token from a login response as the device token, or clears the token when a
 * response has none. The last-user-update time is stamped on a first store and on each clear.
 */
package com.talnemex.tv5.lebara;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.utils.Preferences;

final class LoginResultHandler implements ResponseHandler {
    @Override
    public void onResponse(Context context, int i, Bundle data, Bundle response, Bundle initialExtra) {
        final String token = data.getString("access_token");
        if (!TextUtils.isEmpty(token)) {
            // Only a token that arrives while none is stored counts as a user change. Replacing an
            // existing token keeps the old timestamp.
            if (!Preferences.contains("pref_device_token")) {
                Preferences.putLong("PreferenceTags.last_user_update", System.currentTimeMillis());
            }
            Preferences.putString("pref_device_token", token);
        } else {
            // With no initial extras nothing is cleared. With keep_old_if_error set, a failed
            // response leaves the stored token in place.
            if (initialExtra != null && !initialExtra.getBoolean("keep_old_if_error", false)) {
                Preferences.putLong("PreferenceTags.last_user_update", System.currentTimeMillis());
                Preferences.remove("pref_device_token");
            }
        }
    }
}
