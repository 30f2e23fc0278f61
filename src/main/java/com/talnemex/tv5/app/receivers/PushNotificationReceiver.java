/*
 * Push notification handler, registered by TvApplication.onCreate. hasAction accepts a bundle with
 * a non-empty "id" or "url". handlePending first passes the pending bundle to handleUrlBundle,
 * which broadcasts its url as a ".handle_web_target" intent. Then, when the received bundle has an
 * "id", it resolves that id through the app and fetches it with a GzipHttpTask on the app
 * scheduler. onResponse parses the reply into a PagePushNotificaton and hands its push action to
 * onBannerAction.
 */
package com.talnemex.tv5.app.receivers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.recievers.AbstractNotificationReceiver;
import com.talnemex.tv.resources.StringRes2;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.app.parser.GsonParser;
import com.talnemex.tv5.data.BannerActionTv5;
import com.talnemex.tv5.data.pages.PagePushNotificaton;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.bundle.BundleDeserializer;
import com.talnemex.utils.http.ResponseHandler;
import com.talnemex.utils.http.task.GzipHttpTask;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public class PushNotificationReceiver extends AbstractNotificationReceiver implements DialogInterface.OnClickListener, ResponseHandler {
    private PagePushNotificaton pushPayload;

    @Override
    public boolean isReady() {
        // A null urlTemplate or actionName is filled with a placeholder, and the method reports
        // ready in every case.
        if (urlTemplate == null) {
            urlTemplate = "http://localhost";
        }
        if (actionName == null) {
           actionName = "http://localhost";
        }
        return true;
    }

    @Override
    public boolean hasAction(Bundle bundle) {
        return !TextUtils.isEmpty(bundle.getString("id")) || !TextUtils.isEmpty(bundle.getString("url"));
    }

    @Override
    protected void handlePending() {
        handleUrlBundle(pendingBundle);
        final String targetUrl = receivedBundle.getString("id");
        if (!TextUtils.isEmpty(targetUrl)) {
            final BaseApplication app = BaseApplication.getInstance();
            // The id is looked up with getOptionalValue, its application id is replaced by the
            // force_push_application_id string, and the result is parsed as a Uri.
            final Uri uri = Uri.parse(UiUtils
                            .replaceApplicationId(app.getOptionalValue(targetUrl),
                                    app.getResources().getString(StringRes2.force_push_application_id)
                            )
            );
            Uri.Builder uriBuilder = uri.buildUpon();
            GzipHttpTask urlTask = new GzipHttpTask(uriBuilder.build().toString(), null);
            // This object receives the response in onResponse.
            urlTask.setResponseListener(this);
            app.getScheduler().submit(urlTask);
        }
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void sendAccepted(String action) {
    }


    @Override
    public void openChannel(String id) {

    }

    @Override
    public void handleUrlBundle(Bundle bundle) {
        String id = bundle.getString("url");
        if (!TextUtils.isEmpty(id)) {
            if (!id.startsWith("https://") && !id.startsWith("http://") && !id.startsWith("market://")) {
                id = "http://" + id;
            }
            String title = bundle.getString("title");
            boolean onlyDefault = "true".equalsIgnoreCase(bundle.getString("default_browser"))
                    || id.startsWith("market://");
            Intent intent = new Intent(".handle_web_target");
            intent.putExtra("target", id);
            intent.putExtra("android.intent.extra.TITLE", title);
            intent.putExtra("default_browser", onlyDefault);
            TvApplication.showHudNow().getMessenger().send(intent);
        }
    }

    @Override
    public void onResponse(int code, HttpResponse response, InputStream content, Bundle extra) {
        // Only a 200 status with a body is parsed; any other response leaves pushPayload
        // unchanged.
        if (code == 200 && content != null) {
            final GsonParser<PagePushNotificaton> parser = new GsonParser<>(PagePushNotificaton.class);
            // BundleDeserializer reads the payload's Bundle-typed fields.
            parser.registerTypeAdapter(Bundle.class, new BundleDeserializer());
            pushPayload = parser.parse(content);
            if (pushPayload != null) {
                onBannerAction(pushPayload.getPushAction());
            }
        }
    }

    public void onBannerAction(BannerActionTv5 action) {

    }

    @Override
    protected void replaceAndOpen(String value, String template, String namePattern) {
    }

}
