/*
 * Posted task that carries a fetched event list and hands it to the fragment's guide update when
 * the handler runs it.
 */
package com.talnemex.tv5.lebara.fragments;

import java.util.ArrayList;

class EventsUpdateRunnable implements Runnable {
    final SearchResultsFragment fragment;
    final ArrayList events;

    EventsUpdateRunnable(SearchResultsFragment fragment, ArrayList events) {
        this.fragment = fragment;
        this.events = events;
    }

    @Override
    public void run() {
        fragment.updateEvents(events);
    }
}
