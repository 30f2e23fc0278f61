/*
 * Shows the localized outdated-API text as a custom message, but only when the status is 410 and
 * the parcelable "meta" entry reports error type "outdated_api". Any other response is ignored.
 */
package com.talnemex.tv5.e.errors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv.resources.StringRes2;
import com.talnemex.tv5.app.AppReceiverSetup;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.interfaces.IErrorType;
import com.talnemex.tv5.loader.ResponseHandler;

public class OutdatedApiNotifier implements ResponseHandler {

    @Override
    public void onResponse(Context context, int statusCode, Bundle bundle, Bundle originParams, Bundle params) {
        IErrorType errorData = bundle.getParcelable("meta");
        if (errorData != null && statusCode == 410 && "outdated_api".equals(errorData.getErrorType())) {
            showMessage(context.getString(StringRes2.outdated_api));
        }
    }

    /**
     * Drops null or empty text. Otherwise it sends a CUSTOM_MESSAGE intent through the
     * application's messenger instead of a plain app broadcast.
     */
    protected void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Intent intent = new Intent(AppReceiverSetup.CUSTOM_MESSAGE);
            intent.putExtra("message", message);
            TvApplication.showHudNow().getMessenger().send(intent);
        }
    }
}
