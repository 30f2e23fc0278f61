/*
 * Lazily creates one UsageStats record per session and passes recorded actions into it:
 * recordPlaybackFlag forwards to recordWatch, recordPlaybackStart to recordSearch,
 * recordPlaybackPause to markSettingsViewed and recordPlaybackEnd to markSettingsChanged.
 * sendSessionSummary tags the record's summary as a "Session Summary" event and drops it, so the
 * next action starts a fresh record.
 */
package com.talnemex.tv5.lebara.analytics;

import com.talnemex.utils.AppLog;

import java.util.Map;

public class SessionSummaryTracker {
    private static SessionSummaryTracker instance;
    private UsageStats session;

    public static SessionSummaryTracker getInstance() {
        if (instance == null) instance = new SessionSummaryTracker();
        return instance;
    }

    private SessionSummaryTracker() {
    }

    public void recordPlaybackFlag(String placement, boolean trackingFlag) {
        getSessionTracker().recordWatch(placement, trackingFlag);
    }

    public void recordPlaybackStart() {
        getSessionTracker().recordSearch();
    }

    public void recordPlaybackPause() {
        getSessionTracker().markSettingsViewed();
    }

    public void recordPlaybackEnd() {
        getSessionTracker().markSettingsChanged();
    }

    /**
     * Even with nothing recorded, a new record is created and its summary is sent.
     */
    public void sendSessionSummary() {
        AppLog.debug("Analytics", "Sending session summary...");
        final Map<String, String> summary = getSessionTracker().getSummary();
        LocalyticsTracker.getInstance().tagEvent("Session Summary", summary);
        session = null;
    }

    private UsageStats getSessionTracker() {
        if (this.session == null) this.session = new UsageStats();
        return this.session;
    }
}
