/*
 * Builds the push statistics request for ACTION_SEND_PUSH_STATS. It takes the "url" argument, adds
 * the notification "id" as notification_id, and appends the app's auth params as query parameters.
 */
package com.talnemex.tv5.app.receivers;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.recievers.async.UrlTaskReceiver;
import com.talnemex.utils.http.ParamList;
import com.talnemex.utils.http.task.FormHttpTask;
import com.talnemex.utils.http.task.HttpTask;

import org.apache.http.NameValuePair;

public class PushStatRequest extends UrlTaskReceiver {

    @Override
    protected HttpTask createTask(Bundle args) {
        return buildUrlTask(args);
    }

    @Override
    protected FormHttpTask buildUrlTask(Bundle args) {
        // Returns null when args is null or when the url or id is empty, so no task is made.
        FormHttpTask urlTask = null;
        if (args != null) {
            String targetUrl = args.getString("url");
            if (!TextUtils.isEmpty(targetUrl)) {
                String id = args.getString("id");
                if (!TextUtils.isEmpty(id)) {
                    ParamList paramList = new ParamList();
                    Uri.Builder uriBuilder = Uri.parse(targetUrl).buildUpon();
                    // For id 42 the query starts with notification_id=42, followed by each auth
                    // param in list order; Uri.Builder encodes the values.
                    uriBuilder.appendQueryParameter("notification_id", id);
                    BaseApplication app = BaseApplication.getTypedInstance();
                    app.setAuthParams(paramList);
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
