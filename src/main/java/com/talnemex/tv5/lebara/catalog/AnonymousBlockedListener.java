/*
 * Watches API responses for a 403 whose meta header reports the anonymizer_access_blocked error.
 * When it finds one, it sends an anonymous_blocked intent through the application messenger so
 * another component can react.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.loader.ResponseHandler;

final class AnonymousBlockedListener implements ResponseHandler {

    @Override
    public void onResponse(Context context, int responseCode, Bundle headers, Bundle bundle, Bundle bundle1) {
        // Responses with any other code, or without a headers bundle, are ignored.
        if (responseCode == 403 && headers != null) {
            final Meta meta = headers.getParcelable("meta");
            final boolean isError = meta != null && meta.isError("anonymizer_access_blocked");
            if (isError) {
                TvApplication.showHudNow().getMessenger().send(new Intent("anonymous_blocked"));
            }
        }
    }
}
