/*
 * Builds the form HTTP task that registers this device's push token with a URL taken from the task
 * data. It returns no task when the data, the URL or the saved regId token is missing. Otherwise
 * it sets the same client id, version, locale and timezone query keys the API builders use, with
 * plain string values, and posts the OS, device type, model, device id and token.
 */
package com.talnemex.tv5.lebara.notices;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.recievers.async.UrlTaskReceiver;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.http.task.FormHttpTask;
import com.talnemex.utils.http.task.HttpTask;

import java.util.Locale;
import java.util.TimeZone;

public class PushRegistrationReceiver extends UrlTaskReceiver {

    @Override
    protected HttpTask createTask(Bundle data) {
        return buildUrlTask(data);
    }

    @Override
    protected FormHttpTask buildUrlTask(Bundle data) {
        final FormHttpTask result;
        if (data == null) {
            result = null;
        } else {
            final String url = data.getString("url");
            if (TextUtils.isEmpty(url)) {
                result = null;
            } else {
                // The empty default makes a never-saved token behave like an empty one.
                String pushToken =
                        Preferences.getString("regId", "");
                if (TextUtils.isEmpty(pushToken)) {
                    result = null;
                } else {
                    result =
                            new FormHttpTask(url, 6);
                    final TvApplication app = TvApplication.showHudNow();
                    result.addQuery(
                            app.getString(R.string.api_client_id_key),
                            app.getString(R.string.api_client_id));
                    result.addQuery(
                            app.getString(R.string.api_client_version),
                            UiUtils.getVersionName(TvApplication.showHudNow()));
                    // Sends the device default language code, such as "en", not the content
                    // language chosen in LanguageManager.
                    result.addQuery(
                            app.getString(R.string.api_locale),
                            Locale.getDefault().getLanguage());
                    // getOffset returns milliseconds, including daylight saving at the current
                    // instant, and dividing by 1000 sends seconds. Example: at UTC+2, 7200000 /
                    // 1000 gives "7200".
                    result.addQuery(app.getString(R.string.api_timezone),
                            String.valueOf(TimeZone.getDefault().getOffset(System
                                    .currentTimeMillis()) / 1000));
                    result.addPostParam("os", "android");
                    result.addPostParam("os_version", Build.VERSION.RELEASE);
                    // Device type comes from the application's isLandscapeDevice flag.
                    result.addPostParam("type",
                            app.isLandscapeDevice() ?
                                    "tablet" : "mobile");
                    // Prefixes the manufacturer only when the model does not already start with
                    // it; there is no separator, and the check is case-sensitive. Example:
                    // manufacturer "maker" with model "T1" gives "makerT1", while model "maker T1"
                    // stays as is.
                    result.addPostParam("model", Build.MODEL
                            .startsWith(Build.MANUFACTURER) ? Build.MODEL :
                            Build.MANUFACTURER + Build.MODEL);
                    result.addPostParam("device_id", app.getCasDeviceId());
                    result.addPostParam("push_token", pushToken);
                }
            }
        }
        return result;
    }
}
