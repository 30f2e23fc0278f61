package com.talnemex.tv5.lebara.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;

import java.util.ArrayList;

/**
 * One channel's row of the programme grid. Each event is a block whose edges follow its start and
 * stop times, timeline_hour_width pixels an hour counted from the start time. The row is drawn
 * shifted left by the grid's scroll offset, the event on air is highlighted, and a tap on an event
 * opens its page.
 */
public class ChannelTimeline extends View {
    private final int hourWidth;
    private final int gap;
    private final int eventColor;
    private final int currentColor;
    private final Paint blockPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private long startTime;
    private int timelineOffset;
    private ArrayList<Event> events = new ArrayList<>();
    private Channel channel;
    private Event currentEvent;

    public ChannelTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources res = getResources();
        hourWidth = res.getDimensionPixelSize(R.dimen.timeline_hour_width);
        gap = res.getDimensionPixelSize(R.dimen.timeline_event_gap);
        eventColor = res.getColor(R.color.timeline_event);
        currentColor = res.getColor(R.color.timeline_event_current);
        textPaint.setColor(res.getColor(R.color.timeline_event_text));
        textPaint.setTextSize(res.getDimension(R.dimen.timeline_text_size));
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        invalidate();
    }

    public void setTimelineOffset(int timelineOffset) {
        this.timelineOffset = timelineOffset;
        invalidate();
    }

    public void setEvents(ArrayList<Event> events, Channel channel) {
        this.events = events != null ? events : new ArrayList<Event>();
        this.channel = channel;
        highlightCurrentEvent();
    }

    /**
     * Marks the event on air now; called again by the grid every minute.
     */
    public void highlightCurrentEvent() {
        currentEvent = findEvent(System.currentTimeMillis());
        invalidate();
    }

    public Event getCurrentEvent() {
        return currentEvent;
    }

    /**
     * Position of a time on the unscrolled timeline. With the start at 23:30 and 200 px an hour,
     * 01:00 is at 300.
     */
    public int getPosition(long time) {
        return (int) ((time - startTime) * hourWidth / DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * The event drawn at x, a coordinate of this view (the scroll offset applied), or null.
     */
    public Event getEventAt(int x) {
        return findEvent(startTime + (x + timelineOffset) * DateUtils.HOUR_IN_MILLIS / hourWidth);
    }

    /**
     * Both bounds are exclusive, as for the channel lists' "on now".
     */
    private Event findEvent(long time) {
        for (Event event : events) {
            if (event.getStartDate() != null && event.getStopDate() != null
                    && time > event.getStartDate().getTime() && time < event.getStopDate().getTime()) {
                return event;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        final float textY = (height - textPaint.ascent() - textPaint.descent()) / 2;
        for (Event event : events) {
            if (event.getStartDate() == null || event.getStopDate() == null) {
                continue;
            }
            final int left = getPosition(event.getStartDate().getTime()) - timelineOffset;
            final int right = getPosition(event.getStopDate().getTime()) - timelineOffset;
            if (right <= 0 || left >= width) {
                continue;
            }
            blockPaint.setColor(event.equals(currentEvent) ? currentColor : eventColor);
            canvas.drawRect(left, 0, right - gap, height, blockPaint);
            // The title starts at the visible part of the block and is cut at its right edge.
            final float textLeft = Math.max(left, 0) + gap * 2;
            final float room = right - gap * 3 - textLeft;
            if (room > 0 && !TextUtils.isEmpty(event.getTitle())) {
                final int count = textPaint.breakText(event.getTitle(), true, room, null);
                canvas.drawText(event.getTitle(), 0, count, textLeft, textY, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            final Event event = getEventAt((int) ev.getX());
            if (event != null) {
                final Intent intent = new Intent(PageNames.eventPage);
                intent.putExtra("event", event);
                intent.putExtra("channel", channel);
                TvApplication.showHudNow().sendIntent(intent);
            }
        }
        return ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP;
    }
}
