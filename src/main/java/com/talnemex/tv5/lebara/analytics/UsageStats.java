/*
 * Accumulates viewing counters and settings flags for a session, then renders them as a
 * label-to-text map for reporting. Callers feed events through the record and mark methods in any
 * order, and getSummary reads the current state without resetting it. The fields are plain values
 * with no synchronization.
 */
package com.talnemex.tv5.lebara.analytics;

import java.util.HashMap;
import java.util.Map;

final class UsageStats {
    private int totalWatched;
    private int channelsWatched;
    private int freeChannelsWatched;
    private int programmesWatched;
    private int moviesWatched;
    private int freeMoviesWatched;
    private int searches;
    private boolean settingsViewed;
    private boolean settingsChanged;

    /**
     * Every call bumps totalWatched, even for an unrecognised type, so the total can exceed the
     * sum of the per-type counts: recordWatch("episode", true) adds one to the total only.
     * Programmes have no free counter, so isFree is ignored for them, and a null type throws at
     * the switch after the total has already been incremented.
     */
    public void recordWatch(String type, boolean isFree) {
        totalWatched++;
        switch (type) {
            case "movie":
                moviesWatched++;
                if (isFree) {
                    freeMoviesWatched++;
                }
                break;
            case "channel":
                channelsWatched++;
                if (isFree) {
                    freeChannelsWatched++;
                }
                break;
            case "program":
                programmesWatched++;
                break;
        }
    }

    public void recordSearch() {
        searches++;
    }

    public void markSettingsViewed() {
        settingsViewed = true;
    }

    public void markSettingsChanged() {
        settingsChanged = true;
    }

    /**
     * Builds a new map on each call, and the two flags come out as "Yes" or "No" rather than
     * booleans.
     */
    public Map<String, String> getSummary() {
        Map<String, String> result = new HashMap<>();
        result.put("Watched Videos", String.valueOf(totalWatched));
        result.put("Watched Channels", String.valueOf(channelsWatched));
        result.put("Watched Free Channels", String.valueOf(freeChannelsWatched));
        result.put("Watched Programmes", String.valueOf(programmesWatched));
        result.put("Watched Movies", String.valueOf(moviesWatched));
        result.put("Watched Free Movies", String.valueOf(freeMoviesWatched));
        result.put("Searches", String.valueOf(searches));
        result.put("Settings Viewed", settingsViewed ? "Yes" : "No");
        result.put("Settings Changed", settingsChanged ? "Yes" : "No");

        return result;
    }
}
