package com.talnemex.tv5.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.StreamParams;
import com.talnemex.tv.player.WatchingStreamTracker;
import com.talnemex.tv5.data.services.HasHref;
import com.talnemex.tv5.data.services.Heartbeat;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.http.task.FormHttpTask;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Stream tracker that sends start, watch and end actions to the heartbeat URL from the stream
 * bundle, with the v, action, timestamp and duration parameters added.
 */
public class HeartbeatAnalytics extends WatchingStreamTracker {

    private com.c.a.a.e builder;

    public HeartbeatAnalytics(StreamParams params) {
        super(params);
    }

    @Override
    protected boolean applyBundle(Bundle ad) {
        // Returns false only when no builder exists. A bundle without "heartbeat" keeps the
        // builder from an earlier bundle.
        HasHref href = ad.getParcelable("heartbeat");
        if (href != null) {
            builder = createBuilder(withRequiredParams(href.getHref()));
        }
        return builder != null;
    }

    @Override
    protected long readInterval(Bundle ad) {
        // Uses the superclass interval when there is no bundle or no "heartbeat" entry. Otherwise
        // it uses that entry's interval in milliseconds.
        long result = 0;
        if (ad == null) {
            result = super.readInterval(ad);
        } else {
            Heartbeat bm = ad.getParcelable("heartbeat");
            if (bm == null) {
                result = super.readInterval(ad);
            } else {
                result = bm.getInterval(TimeUnit.MILLISECONDS);
            }
        }
        return result;
    }

    @Override
    protected long elapsedMillis() {
        // -1 when there is no session.
        return session != null ? session.getCurrentPosition() : -1;
    }

    protected int startWatching() {
        // 0 when there is no session. sendAction adds duration only when the value is positive.
        return session != null ? session.getDuration() : 0;
    }

    @Override
    protected void onStreamStart() {
        super.onStreamStart();
        sendAction("start");
    }

    @Override
    protected void onHeartbeat() {
        super.onHeartbeat();
        sendAction("watch");
    }

    @Override
    protected void onStreamEnd() {
        super.onStreamEnd();
        sendAction("end");
    }

    private void sendAction(String action) {
        if (BaseApplication.getInstance().isConnected()) {
            return;
        }
        AppLog.debug(this, "send action - ", action);
        com.c.a.a.e state;
        // If building from builder throws, the error is logged and this action is not sent.
        try {
            state = com.c.a.a.e.a(builder).a();
        } catch (com.c.a.a.d ex) {
            AppLog.logException(this, ex);
            return;
        }
        // required parameters
        if ("watch".equals(action)) {
            long timeStamp = elapsedMillis();
            state.a("timestamp", Long.toString(timeStamp));
        } else if ("start".equals(action)) {
            int duration = startWatching();
            if (duration > 0) {
                state.a("duration", Integer.valueOf(duration));
            }
        }
        state.a("action", action);
        state.a("v", "1");
        // If producing the URL throws, the error is logged and nothing is sent.
        try {
            String url = state.b();
            AppLog.info(this, "send url=" + url);
            new FormHttpTask(url).run();
        } catch (com.c.a.a.n ex) {
            AppLog.logException(this, ex);
        }
    }

    private String withRequiredParams(final String url) {
        String result;
        if (TextUtils.isEmpty(url)) {
            result = "";
        } else {
            ArrayList<String> reqParams = new ArrayList<>();
            if (!url.contains("{&v") && !url.contains(",v,") && !url.contains(",v}")) {
                reqParams.add("v");
            }
            if (!url.contains("action")) {
                reqParams.add("action");
            }
            if (!url.contains("timestamp")) {
                reqParams.add("timestamp");
            }
            if (!url.contains("duration")) {
                reqParams.add("duration");
            }
            result = url;
            if (!reqParams.isEmpty()) {
                result += "{&" + TextUtils.join(",", reqParams) + "}";
            }
        }
        return result;
    }

    /**
     * Returns null and logs the exception when the builder cannot be made from hbUrl.
     */
    private com.c.a.a.e createBuilder(String hbUrl) {
        com.c.a.a.e result = null;
        try {
            result = com.c.a.a.e.a(hbUrl).a();
        } catch (com.c.a.a.d ex) {
            AppLog.logException(this, ex);
        }
        return result;
    }
}
