/*
 * Reacts to a response whose "key_loader_error" is 2 by broadcasting SHOW_ERROR with a title,
 * message text and message resource id. It picks the connection-error message when the app is not
 * offline and the no-internet message when it is. If params are present and do not set
 * "is_critical_for_page" to false, it also broadcasts SHOW_CRITICAL_ERROR. The status code and any
 * other error value are ignored.
 */
package com.talnemex.tv5.e.errors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.tv.resources.StringRes2;
import com.talnemex.tv5.actions.ActionNames;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.loader.ResponseHandler;

/**
 * Sends error broadcast for the current context in case of a connection problem.
 */
public class ConnectionErrorNotifier implements ResponseHandler {
    @Override
    public void onResponse(Context context, int statusCode, Bundle bundle, Bundle originParams, Bundle params) {
        // getInt yields 0 when the key is absent, so such a bundle triggers neither broadcast.
        int loaderError = bundle.getInt("key_loader_error");

        if (loaderError == 2) {
            TvApplication app = TvApplication.showHudNow();
            Intent intent = new Intent(ActionNames.SHOW_ERROR);

            if (!app.isOfflineState()) {
                final String title = context.getString(StringRes2.no_internet_connection_title);
                final String message = context.getString(StringRes2.connection_error_message);
                intent.putExtra("title", title);
                intent.putExtra("message",message);
                intent.putExtra("message_res",StringRes2.connection_error_message);
            } else {
                final String title = context.getString(StringRes2.no_internet_connection_title);
                final String message = context.getString(StringRes2.no_internet_connection_message);
                intent.putExtra("title", title);
                intent.putExtra("message", message);
                intent.putExtra("message_res", StringRes2.no_internet_connection_message);
            }

            // Put force flag to let the user know about error if needed. Default NO
            if(params != null) {
                // With null params no force extra is added at all, so the receiver sees it only
                // when params exist.
                intent.putExtra("force", params.getBoolean("ConnectionErrorNotifier.FORCE_NOTIFICATION_IF_NEEDED"));
            }

            app.sendIntent(intent);
        }

        if (isCriticalLoaderError(params, loaderError)) {
            Intent intent = new Intent(ActionNames.SHOW_CRITICAL_ERROR);
            TvApplication app = TvApplication.showHudNow();
            app.sendIntent(intent);
        }
    }

    /**
     * The flag defaults to true, so params lacking it count as critical, while null params never
     * do.
     */
    private boolean isCriticalLoaderError(Bundle params, int loaderError) {
        return loaderError == 2 &&
                params != null &&
                params.getBoolean("is_critical_for_page", true);
    }
}
