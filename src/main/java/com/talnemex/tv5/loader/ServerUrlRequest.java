/*
 * Builds request URLs from a server base and a path string resource. The base comes from the
 * "server_url" preference when it is set, otherwise from a string resource. The path resource is
 * formatted with the encoded provider values and resolved against the base.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv.resources.StringRes2;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

import java.net.URL;

public class ServerUrlRequest extends RequestUrlBuilder {
    private final int portResId;
    private final int pathResId;

    /**
     * Uses the default server URL resource as the base.
     */
    public ServerUrlRequest(int pathResId) {
        this(StringRes2.server_url, pathResId);
    }

    public ServerUrlRequest(int portResId, int pathResId) {
        this.portResId = portResId;
        this.pathResId = pathResId;
    }

    @Override
    public String buildUrl(Context context, Bundle params) {
        final URL baseServerUrl = parseBaseUrl(context);

        final String requestUrl = buildPath( context, params);

        return resolveUrl(baseServerUrl, requestUrl);
    }

    protected String buildPath(Context context, Bundle params) {
        final Object[] args = buildParamValues(params);
        // Example: a path resource "/items/%1$s" with one provider returning "42" gives
        // "/items/42".
        return context.getString(pathResId, args);
    }

    protected URL parseBaseUrl(Context context) {
        // Stays null when the URL is malformed, so resolveUrl then receives a null base.
        URL serverUrl = null;
        try {
            serverUrl = new URL(getServerUrl(context));
        } catch (Exception e) {
            AppLog.logException(this, e);
        }

        return serverUrl;
    }


    protected String getServerUrl(Context context) {
        return Preferences.contains("server_url") ? Preferences.getString("server_url") : context.getString(portResId);
    }


}
