package com.talnemex.tv5.utils;

import com.talnemex.tv5.data.Event;

import java.util.HashMap;
import java.util.List;

/**
 * Events indexed by channel id. When a channel has several events, the first one given is kept.
 */
public class ChannelEventIndex {
    private final HashMap<String, Event> events = new HashMap<>();

    public ChannelEventIndex(List<Event> items) {
        if (items != null) {
            for (Event event : items) {
                if (!events.containsKey(event.getChannelId())) {
                    events.put(event.getChannelId(), event);
                }
            }
        }
    }

    /**
     * Null when the channel has no event.
     */
    public Event getEvent(String channelId) {
        return events.get(channelId);
    }
}
