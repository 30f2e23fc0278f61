/*
 * Builds the push registration request for ACTION_REGISTER_ON_PUSH from the "url" argument and the
 * push token stored under "regId" in Preferences. The url's application id is replaced by the
 * force_push_application_id string. Then gcm, push_token, v and the app's auth params are appended
 * as query parameters.
 */
package com.talnemex.tv5.app.receivers;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.recievers.async.UrlTaskReceiver;
import com.talnemex.tv.resources.StringRes2;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.http.ParamList;
import com.talnemex.utils.http.task.FormHttpTask;
import com.talnemex.utils.http.task.HttpTask;

import org.apache.http.NameValuePair;

public class RegisterPushRequest extends UrlTaskReceiver {

    @Override
    protected HttpTask createTask(Bundle args) {
        return buildUrlTask(args);
    }

    @Override
    protected FormHttpTask buildUrlTask(Bundle args) {
        // Returns null when args is null, the url is empty, or no token is stored (the lookup
        // defaults to an empty string).
        FormHttpTask urlTask = null;
        if (args != null) {
            String targetUrl = args.getString("url");
            if (!TextUtils.isEmpty(targetUrl)) {
                String token = Preferences.getString("regId", "");
                if (!TextUtils.isEmpty(token)) {
                    ParamList paramList = new ParamList();
                    final BaseApplication app = BaseApplication.getTypedInstance();
                    app.setAuthParams(paramList);
                    final Uri uri = Uri.parse(UiUtils.replaceApplicationId(targetUrl,
                            app.getResources().getString(StringRes2.force_push_application_id)));
                    Uri.Builder uriBuilder = uri.buildUpon();
                    // Parameter order is fixed: gcm=1, push_token, v from push_api_version, then
                    // each auth param in the order setAuthParams filled the list.
                    uriBuilder.appendQueryParameter("gcm", "1");
                    uriBuilder.appendQueryParameter("push_token", token);
                    uriBuilder.appendQueryParameter("v", app.getResources().getString(StringRes2.push_api_version));
                    for (NameValuePair param : paramList.toArrayList()) {
                        uriBuilder.appendQueryParameter(param.getName(), param.getValue());
                    }
                    urlTask = new FormHttpTask(uriBuilder.build().toString(), 6);
                }
            }
        }
        return urlTask;
    }
}
