/*
 * Broadcasts SHOW_ERROR with the server-error title, message text and message resource id for any
 * 5xx status; other statuses are ignored.
 */
package com.talnemex.tv5.e.errors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.tv.resources.StringRes2;
import com.talnemex.tv5.actions.ActionNames;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.loader.ResponseHandler;

public class ServerErrorNotifier implements ResponseHandler {

    @Override
    public void onResponse(Context context, int statusCode, Bundle bundle, Bundle originParams, Bundle params) {
        if (isServerError(statusCode)) {
            Intent state = new Intent(ActionNames.SHOW_ERROR);
            state.putExtra("title", context.getString(StringRes2.server_error_title));
            state.putExtra("message", context.getString(StringRes2.server_error_message));
            state.putExtra("message_res", StringRes2.server_error_message);
            TvApplication app = TvApplication.showHudNow();
            app.sendIntent(state);
        }
    }

    /**
     * Integer division keeps the hundreds digit: 503 / 100 = 5 matches, while 499 / 100 = 4 and
     * 600 / 100 = 6 do not.
     */
    private boolean isServerError(int statusCode) {
        return statusCode / 100 == 5;
    }
}
