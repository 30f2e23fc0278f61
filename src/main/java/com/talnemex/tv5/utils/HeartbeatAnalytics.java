/*
 * Sends playback reports to a heartbeat URL template: "start" when a stream starts, "watch" on
 * each heartbeat and "end" when it ends, each after the superclass handler has run. applyBundle
 * builds the template from the bundle's "heartbeat" href. Before that it appends a {&...}
 * expression for whichever of v, action, timestamp and duration the href lacks. readInterval takes
 * the heartbeat period from that same entry. For each report sendAction copies the template, fills
 * action and v, plus the position for "watch" or the duration for "start", then expands it and
 * runs a form HTTP request; nothing is sent while the application reports an offline state.
 */
package com.talnemex.tv5.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.damnhandy.uri.template.MalformedUriTemplateException;
import com.damnhandy.uri.template.UriTemplate;
import com.damnhandy.uri.template.VariableExpansionException;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.StreamParams;
import com.talnemex.tv.player.WatchingStreamTracker;
import com.talnemex.tv5.data.services.HasHref;
import com.talnemex.tv5.lebara.data.ServiceLink;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.http.task.FormHttpTask;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HeartbeatAnalytics extends WatchingStreamTracker {

    /**
     * Template from the last bundle that carried a "heartbeat" entry; null before that, or when
     * that href failed to parse.
     */
    private UriTemplate builder;

    public HeartbeatAnalytics(StreamParams params) {
        super(params);
    }

    @Override
    protected boolean applyBundle(Bundle ad) {
        // Returns false only when no builder exists. A bundle without "heartbeat" keeps the
        // builder from an earlier bundle. The interval is the heartbeat's (readInterval).
        super.applyBundle(ad);
        HasHref href = ad.getParcelable("heartbeat");
        if (href != null) {
            builder = createBuilder(withRequiredParams(href.getHref()));
        }
        return builder != null;
    }

    @Override
    protected long readInterval(Bundle ad) {
        // With no bundle, or no "heartbeat" entry in it, the superclass interval applies;
        // otherwise the entry's own interval, converted to milliseconds.
        long result = 0;
        if (ad == null) {
            result = super.readInterval(ad);
        } else {
            ServiceLink bm = ad.getParcelable("heartbeat");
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
        // Playback position, or -1 without a session; the -1 is sent unchanged as the "watch"
        // timestamp.
        return session != null ? session.getCurrentPosition() : -1;
    }

    protected int startWatching() {
        // Gives the session's duration for the "start" report; 0 without a session, which makes
        // sendAction leave duration out.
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
        if (BaseApplication.getInstance().isOfflineState()) {
            return;
        }
        AppLog.debug(this, "send action - ", action);
        UriTemplate state;
        try {
            // Each call works on a new template built from the field, so values set below stay on
            // this copy and never carry over to the next report.
            state = UriTemplate.buildFromTemplate(builder).build();
        } catch (MalformedUriTemplateException ex) {
            AppLog.logException(this, ex);
            return;
        }
        // required parameters
        if ("watch".equals(action)) {
            long timeStamp = elapsedMillis();
            state.set("timestamp", Long.toString(timeStamp));
        } else if ("start".equals(action)) {
            int duration = startWatching();
            if (duration > 0) {
                // Only a positive duration is set; template expansion drops variables left without
                // a value, so otherwise the URL has no duration parameter.
                state.set("duration", Integer.valueOf(duration));
            }
        }
        state.set("action", action);
        // Action and v=1 go on every report, while a timestamp is added only for "watch".
        state.set("v", "1");
        try {
            String url = state.expand();
            AppLog.info(this, "send url=" + url);
            new FormHttpTask(url).run();
        } catch (VariableExpansionException ex) {
            AppLog.logException(this, ex);
        }
    }

    private String withRequiredParams(final String url) {
        String result;
        if (TextUtils.isEmpty(url)) {
            result = "";
        } else {
            ArrayList<String> reqParams = new ArrayList<>();
            // Plain substring checks: v counts as present only inside an expression as "{&v",
            // ",v," or ",v}", while the other names count if their text appears anywhere in the
            // URL.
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
                // Example: "/hb{?id}" lacks all four and becomes
                // "/hb{?id}{&v,action,timestamp,duration}"; "/hb?action=x" becomes
                // "/hb?action=x{&v,timestamp,duration}". An empty or null href yields "".
                result += "{&" + TextUtils.join(",", reqParams) + "}";
            }
        }
        return result;
    }

    private UriTemplate createBuilder(String hbUrl) {
        UriTemplate result = null;
        try {
            // Stays null on a malformed template, after logging, so applyBundle then reports
            // false.
            result = UriTemplate.buildFromTemplate(hbUrl).build();
        } catch (MalformedUriTemplateException ex) {
            AppLog.logException(this, ex);
        }
        return result;
    }
}
