/*
 * Maps deep-link URIs to intents sent through the application's messenger. The URI authority picks
 * a registered route, and all of that route's named query parameters are copied as string extras
 * into an Intent whose action is the authority. Routes and the fallback are set on the shared
 * instance by chaining registerRoute and setFallbackAction before route is called.
 */
package com.talnemex.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;

import java.util.HashMap;

public class DeeplinkRouter {
    private static DeeplinkRouter instance;

    private HashMap<String, String[]> routes = new HashMap<>();
    private String fallbackAction;

    public static DeeplinkRouter getInstance() {
        if (instance == null) {
            instance = new DeeplinkRouter();
        }

        return instance;
    }

    public DeeplinkRouter setFallbackAction(String fallbackAction) {
        this.fallbackAction = fallbackAction;
        return this;
    }

    public DeeplinkRouter registerRoute(String actionToSend, String... inputParams) {
        // Registering the same action again replaces its parameter list.
        routes.put(actionToSend, inputParams);
        return this;
    }

    public void route(Uri data) {
        AppLog.debug(this, "Deeplink: ", data);
        Intent intent = buildIntent(data);
        if (intent != null) {
            BaseApplication.getInstance().getMessenger().send(intent);
        }
    }

    private Intent buildIntent(Uri data) {
        Intent result = null;

        if (data != null) {
            final String action = data.getAuthority();
            final String[] paramNames = routes.get(action);
            if (paramNames != null) {
                Bundle extras = new Bundle();
                boolean paramsPresent = true;
                for (String param: paramNames) {
                    String value = data.getQueryParameter(param);
                    if (!TextUtils.isEmpty(value)) {
                        extras.putString(param, value);
                    } else {
                        paramsPresent = false;
                        break;
                    }
                }

                if (paramsPresent) {
                    result = new Intent(action);
                    result.putExtras(extras);
                }
            }
        }

        // Covers a null URI, an unknown authority and missing parameters. With no fallback set,
        // nothing is sent.
        if (result == null && fallbackAction != null) {
            result = new Intent(fallbackAction);
        }

        return result;
    }
}
