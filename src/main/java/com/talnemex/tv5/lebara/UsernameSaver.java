/*
 * Remembers the username sent with a login request as last_used_email. The value comes from the
 * request's initial extras, not from the response body.
 */
package com.talnemex.tv5.lebara;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.utils.Preferences;

class UsernameSaver implements ResponseHandler {
    final AuthManager authManager;

    UsernameSaver(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onResponse(Context context, int i, Bundle data, Bundle response, Bundle initialExtra) {
        if (initialExtra != null) {
            final String username = initialExtra.getString("username");
            // An empty or missing username leaves the previously saved value untouched.
            if (!TextUtils.isEmpty(username)) {
                Preferences.putString("last_used_email", username);
            }
        }
    }
}
