/*
 * Groups schedule events by channel id for now-and-next lookups. The constructor and addEvents
 * append to per-channel lists in the order given. getCurrentEvent and getNextEvent scan those
 * lists against the device clock and return the first match. getAllEvents flattens every list into
 * a new list, and clear empties the index.
 */
package com.talnemex.tv5.lebara.catalog;

import com.talnemex.tv5.data.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EventIndex {

        /**
         * Keys are channel ids, and each list keeps insertion order; nothing sorts it by time.
         */
        private final HashMap<String, ArrayList<Event>> eventsByChannel = new HashMap<String, ArrayList<Event>>();

        public EventIndex(ArrayList<Event> events) {
            for (Event event : events) {
                ArrayList<Event> list = eventsByChannel.get(event.getChannelId());
                if (list == null) {
                    list = new ArrayList<Event>();
                    eventsByChannel.put(event.getChannelId(), list);
                }
                list.add(event);
            }
        }

        public void addEvents(ArrayList<Event> events) {
            for (Event event : events) {
                ArrayList<Event> list = eventsByChannel.get(event.getChannelId());
                if (list == null) {
                    list = new ArrayList<Event>();
                    eventsByChannel.put(event.getChannelId(), list);
                }
                list.add(event);
            }
        }

        /**
         * Both bounds are exclusive, so at exactly the start or stop instant no event matches.
         * Example: for an event from 10:00 to 11:00, it is returned at 10:30 but not at 10:00.
         */
        public Event getCurrentEvent(String channelId) {
            ArrayList<Event> programs = eventsByChannel.get(channelId);
            if (programs != null && !programs.isEmpty()) {
                Date now = new Date();
                for (Event program : programs) {
                    if (now.after(program.getStartDate()) && now.before(program.getStopDate())) {
                        return program;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the first later-starting event in list order, which is the soonest one only if
         * events were added sorted by start time.
         */
        public Event getNextEvent(String channelId) {
            ArrayList<Event> programs = eventsByChannel.get(channelId);
            if (programs != null && !programs.isEmpty()) {
                Date now = new Date();
                for (Event program : programs) {
                    if (now.before(program.getStartDate())) {
                        return program;
                    }
                }
            }
            return null;
        }

        /**
         * The order across channels follows HashMap iteration and is unspecified.
         */
        public ArrayList<Event> getAllEvents() {
            final ArrayList<Event> result = new ArrayList<Event>();
            for (ArrayList<Event> list : eventsByChannel.values()) {
                result.addAll(list);
            }
            return result;
        }

        public void clear() {
            eventsByChannel.clear();
        }
    }
