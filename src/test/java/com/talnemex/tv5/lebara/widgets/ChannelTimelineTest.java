package com.talnemex.tv5.lebara.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.DateUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A programme grid row: times to positions on the hour scale, the scroll offset, the event on air
 * and a tap that opens the event page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class ChannelTimelineTest {
    private static final long HOUR = DateUtils.HOUR_IN_MILLIS;
    private final Context context = TvApplication.showHudNow();
    private final ChannelTimeline timeline = new ChannelTimeline(context, null);
    private final int hourWidth = context.getResources().getDimensionPixelSize(R.dimen.timeline_hour_width);

    private static Event event(String id, long start, long stop) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"channel_id\":\"c1\",\"title\":\"" + id
                + "\",\"start_date\":\"" + DateUtils2.format2(start) + "\",\"stop_date\":\"" + DateUtils2.format2(stop) + "\"}", Event.class);
    }

    @Test
    public void positionsFollowTheHourScaleAndTheScrollOffset() {
        final long start = System.currentTimeMillis() / HOUR * HOUR;
        final Event first = event("first", start + HOUR, start + 2 * HOUR + HOUR / 2);
        final Event second = event("second", start + 2 * HOUR + HOUR / 2, start + 4 * HOUR);
        timeline.setStartTime(start);
        timeline.setEvents(new ArrayList<>(Arrays.asList(first, second)), new Channel());

        assertEquals(hourWidth, timeline.getPosition(first.getStartDate().getTime()));
        assertEquals(hourWidth * 5 / 2, timeline.getPosition(first.getStopDate().getTime()));
        assertEquals(first, timeline.getEventAt(hourWidth + 1));
        assertNull(timeline.getEventAt(hourWidth / 2));

        // Scrolled by two hours, the view's left edge shows start + 2 h, inside the first event.
        timeline.setTimelineOffset(2 * hourWidth);
        assertEquals(first, timeline.getEventAt(1));
        assertEquals(second, timeline.getEventAt(hourWidth));
    }

    @Test
    public void theEventOnAirIsHighlightedAndATapOpensItsPage() {
        final long now = System.currentTimeMillis();
        final Event past = event("past", now - 2 * HOUR, now - HOUR);
        final Event onAir = event("on_air", now - HOUR, now + HOUR);
        final Event next = event("next", now + HOUR, now + 2 * HOUR);
        timeline.setStartTime(now - 3 * HOUR);
        timeline.setEvents(new ArrayList<>(Arrays.asList(past, onAir, next)), new Channel());
        assertEquals(onAir, timeline.getCurrentEvent());

        final Intent[] opened = new Intent[1];
        TvApplication.showHudNow().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                opened[0] = intent;
            }
        }, new IntentFilter(PageNames.eventPage));
        final float x = timeline.getPosition(now + HOUR + HOUR / 2);
        final long t = SystemClock.uptimeMillis();
        timeline.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        timeline.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(next, opened[0].getParcelableExtra("event"));
    }
}
