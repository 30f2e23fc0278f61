/*
 * Searches events by a query taken from the fragment arguments, limited to a time window around
 * now that two schedule resources define. Results are shown with an adapter that also gets the
 * catch-up availability period from preferences. onCreate fixes the window offsets and the query,
 * and createLoaderArgs turns them into hour-aligned start and end strings each time loader 32 is
 * started.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.adapters.EventAdapter2;
import com.talnemex.utils.DateUtils2;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.Date;

public class EventSearchFragment extends LightFontListFragment<Event> {
    private long catchupPeriod;
    private long startOffset;
    private long endOffset;
    private String searchQuery;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList items) {
        return createDataSource(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the preference was never stored, and is passed unchanged to every
        // adapter this fragment creates.
        catchupPeriod = Preferences.getLong("catchup_availability_period", 0L);
        int daysBefore = getResources().getInteger(R.integer.schedule_days_before);
        // The window starts daysBefore days back and spans schedule_days_total days in all; with,
        // say, 2 before and 9 total, it reaches 7 days ahead.
        int daysAfter = getResources().getInteger(R.integer.schedule_days_total) - daysBefore;
        startOffset = -daysBefore * DateUtils.DAY_IN_MILLIS;
        endOffset = daysAfter * DateUtils.DAY_IN_MILLIS;

        Bundle args = getArguments();
        if (args != null) {
            searchQuery = args.getString("query");
        }

        // Without a query, the title field keeps whatever value it already had.
        if (searchQuery != null) {
            title = searchQuery;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events_search, container, false);
    }

    protected SimpleListAdapter<Event> createDataSource(ArrayList<Event> items) {
        return new EventAdapter2(items, catchupPeriod, null);
    }

    @Override
    protected int getLoaderId() {
        return 32;
    }

    @Override
    protected Bundle createLoaderArgs() {
        Bundle params = new Bundle();
        params.putString("query", searchQuery);
        // Start and end are recomputed from the current clock on every call, so each new loader
        // request moves the window forward.
        params.putString("start", formatOffsetDate(startOffset));
        params.putString("end", formatOffsetDate(endOffset));
        return params;
    }

    private String formatOffsetDate(long offset) {
        // The bound is now plus the offset, cut to the hour in local time by the deprecated Date
        // setters below, e.g. 14:37:52 becomes 14:00:00.
        long time = System.currentTimeMillis() + offset;
        Date date = new Date(time);
        // set minutes and seconds to 0
        date.setSeconds(0);
        date.setMinutes(0);
        return DateUtils2.format3(date);
    }
}
