/*
 * Selects the program_events kind for the shared watch history request.
 */
package com.talnemex.tv5.lebara.api.request;

public class ProgramEventsWatchHistoryRequest extends WatchHistoryRequest {
    @Override
    protected String getWatchKind() {
        return "program_events";
    }
}
