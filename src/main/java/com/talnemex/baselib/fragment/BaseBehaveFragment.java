package com.talnemex.baselib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;

/**
 * Requests pages by sending intents through the app's broadcast registry.
 */
public class BaseBehaveFragment extends BaseFragment {

    protected OnShowMessageListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnShowMessageListener is only logged; listener stays
        // null.
        try {
            listener = (OnShowMessageListener) activity;
        } catch (ClassCastException e) {
            AppLog.info("BaseBehaveFragment", activity.toString() +
                    " must implement OnShowMessageListener");
        }
    }

    /**
     * Load url in Page
     *
     * @param strUrl
     * @param objectId
     */
    public void sendUrl(String strUrl, int objectId) {
        // Defaults: cache allowed, redirects followed, app object id 0, no extras.
        sendUrlFull(strUrl, false, false, objectId, 0, true, null);
    }

    /**
     * Load url in Page
     *
     * @param strUrl
     * @param objectId
     * @param reqExtra
     */
    public void sendUrlWithExtras(String strUrl, int objectId, Bundle reqExtra) {
        sendUrlFull(strUrl, false, false, objectId, 0, true, reqExtra);
    }

    /**
     * Broadcasts a page url request with all its parameters
     *
     * @param strUrl
     * @param mustNotFromCache
     * @param firstCache
     * @param objectId
     * @param appObjectId
     * @param followRedirects
     * @param reqExtras
     */
    public void sendUrlFull(String strUrl, boolean mustNotFromCache, boolean firstCache, int objectId, int appObjectId, boolean followRedirects,
                            Bundle reqExtras) {
        AppLog.debug(this.getClass().getName(), "sending url: " + strUrl);
        // A null or empty URL is logged, but nothing is sent.
        if (!TextUtils.isEmpty(strUrl)) {
            // Extras are read by key on the receiving side, so the key names must match whatever
            // handles .page_send_url.
            Intent intent = new Intent(".page_send_url");
            intent.putExtra("url", strUrl);
            intent.putExtra("firstCache", firstCache);
            intent.putExtra("sendOnly", followRedirects);
            intent.putExtra("forceDwnl", mustNotFromCache);
            intent.putExtra("getPar", objectId);
            intent.putExtra("postPar", appObjectId);
            if (reqExtras != null) {
                intent.putExtra("reqExtras", reqExtras);
            }
            sendIntent(intent);
        }
    }
}
