/*
 * Holds the device access token in preferences and builds the password-grant login request.
 * buildLoginRequest posts the credentials and adds these response handlers in order: a status
 * check, storing or clearing the token, saving the username, registration tracking, then a user
 * fetch. handleRequest adds the stored token as an access_token query parameter to outgoing
 * requests, and logout removes the token. Whether a value exists under pref_device_token is the
 * signed-in test that the login screens read through hasDeviceToken.
 */
package com.talnemex.tv5.lebara;

import android.content.Context;
import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.HttpResponseHandler;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.analytics.RegistrationListener;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.loader.HttpRequestRunner;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.loader.StatusFlagHandler;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.http.task.FormHttpTask;

public class AuthManager implements HttpResponseHandler {

    /**
     * Created lazily on the first getInstance call and shared after that.
     */
    private static AuthManager instance;
    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * The username and password body values come from StringArg lookups by those names, and
     * grant_type is fixed to password. The response is parsed into a Meta parcelable and the
     * access_token string that LoginResultHandler reads. LoginSuccessHandler is the last handler
     * added.
     */
    public HttpRequestRunner buildLoginRequest(Context context) {
        return ApiBuilder.createBaseApi(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_auth))
                .addBodyParam("grant_type", new ConstantArg("password"))
                .addBodyParam("username", new StringArg("username"))
                .addBodyParam("password", new StringArg("password"))
                .addParcelable("meta", Meta.class)
                .addString("access_token")
                .addResponseHandler(new StatusFlagHandler("success", 200))
                .addResponseHandler(new LoginResultHandler())
                .addResponseHandler(new UsernameSaver(this))
                .addResponseHandler(new RegistrationListener())
                .addResponseHandler(new LoginSuccessHandler(this))
                .build();
    }

    public void logout() {
        // Stamping last_user_update before dropping the token matches what LoginResultHandler does
        // when it clears a token or stores the first one.
        Preferences.putLong("PreferenceTags.last_user_update", System.currentTimeMillis());
        Preferences.remove("pref_device_token");
        LocalyticsTracker.getInstance().resetProfile();
    }

    @Override
    public void handleRequest(FormHttpTask request) {
        // With no stored token, requests go out without the parameter, so it only appears after a
        // successful login.
        if (hasDeviceToken()) {
            request.addQuery("access_token", getDeviceToken());
        }
    }

    public String getDeviceToken() {
        return Preferences.getString("pref_device_token");
    }

    @Override
    public boolean handleResponse(int requestCode, Bundle result) {
        return false;
    }

    public boolean hasDeviceToken() {
        return Preferences.contains("pref_device_token");
    }
}
