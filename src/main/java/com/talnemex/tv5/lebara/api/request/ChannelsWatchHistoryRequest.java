/*
 * Selects the channels kind for the shared watch history request.
 */
package com.talnemex.tv5.lebara.api.request;

public class ChannelsWatchHistoryRequest extends WatchHistoryRequest {
    @Override
    protected String getWatchKind() {
        return "channels";
    }
}
