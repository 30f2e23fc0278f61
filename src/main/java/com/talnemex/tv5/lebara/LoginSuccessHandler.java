/*
 * After a login response flagged success, sends a follow-up user request and passes its User
 * result to UserResultListener. It is the last handler added in AuthManager.buildLoginRequest, so
 * it runs after the token has been stored by LoginResultHandler.
 */
package com.talnemex.tv5.lebara;

import android.content.Context;
import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.analytics.UserResultListener;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.lebara.data.User;
import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.tv5.loader.ServerUrlRequest;

class LoginSuccessHandler implements ResponseHandler {
    final AuthManager authManager;

    LoginSuccessHandler(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onResponse(Context context, int i, Bundle data, Bundle response, Bundle initialExtra) {
        // A missing success flag reads as false, so no user request is sent.
        if (data.getBoolean("success")) {
            ApiBuilder.createApiClient(context)
                    .setUrlBuilder(new ServerUrlRequest(R.string.api_user))
                    .addParcelable("user", User.class)
                    .addResponseHandler(new UserResultListener())
                    .build()
                    .executeOffline(context, null);
        }
    }
}
