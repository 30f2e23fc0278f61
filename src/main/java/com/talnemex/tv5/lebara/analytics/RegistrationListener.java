/*
 * Ignores the response contents and, on any response, reports the registered state from whether
 * AuthManager currently holds a device token.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.loader.ResponseHandler;

public class RegistrationListener implements ResponseHandler {
    @Override
    public void onResponse(Context context, int requestId, Bundle resultData, Bundle resultState, Bundle requestData) {
        final boolean isRegistered = AuthManager.getInstance().hasDeviceToken();
        LocalyticsTracker.getInstance().setRegisteredState(isRegistered);
    }
}
