/*
 * Shows one day's TV program grid: channel rows, each with a horizontally scrolling event
 * timeline, under a header of 25 hour labels, plus a current-time line when the day is today.
 * Events load one channel at a time. loadNextChannelEvents asks loader 32 for the head of the
 * queue of channels without events. handleLoaderResult stores the result on that channel and posts
 * ReloadProgramsRunnable, which refreshes the list and starts the next load until the queue is
 * empty. timelineOffset holds the horizontal scroll in pixels; the adapter and the scroll helpers
 * read it, and it is saved with the channel list across recreation.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.ChannelWithEvents;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.widgets.HorizontalScrollWithListener;
import com.talnemex.tv5.lebara.widgets.ScrollListener;
import com.talnemex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Queue;

@SuppressWarnings("MagicConstant")
public class ProgramGridFragment extends LightFontFragment implements View.OnClickListener, ScrollListener {
	private static final String ITEMS = "items";
	private static final String KEY_TIMELINE_OFFSET = "key_timeline_offset";

	private ChannelTimelineAdapter adapter;
	ListView listView;
	private ViewGroup timelineContainer;

	private int channelHeight;

	private int labelWidth;
	/**
	 * Channels still waiting for events, in list order. The head belongs to the running load and
	 * is removed only when that result arrives.
	 */
	private Queue<ChannelWithEvents> channelsWithoutEvents;
	private ArrayList<ChannelWithEvents> channels;
	private long dateMillis;
	/**
	 * The value -1 means no position yet, which lets onViewCreated compute one for today; a saved
	 * value is restored in onCreate.
	 */
	int timelineOffset = -1;
	/**
	 * Half an hour before local midnight of the shown day; pixel 0 of every timeline stands for
	 * this moment.
	 */
	long startTime;
	private int hourWidth;
	/**
	 * Pixel position of the current-time line, kept for updateNowMarker.
	 */
	private int nowOffset;
	HorizontalScrollWithListener horizontalScroll;

	private View currentTimeView;
	/**
	 * A single instance, so removeCallbacks can cancel the pending minute tick.
	 */
	private Runnable updateNowRunnable = new NowIndicatorRunnable(this);

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		handleLoaderResult(loader, (Bundle) data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			channels = savedInstanceState.getParcelableArrayList(ITEMS);
			timelineOffset = savedInstanceState.getInt(KEY_TIMELINE_OFFSET);
		}

		final Bundle args = getArguments();
		if (args != null) {
			dateMillis = args.getLong("date");
			// Channels come from the arguments only when none were restored; restored ones keep
			// the events already loaded.
			if (channels == null) {
				final ArrayList<Channel> channelsFromArgs = args.getParcelableArrayList("channels");
				channels = new ArrayList<>();
				if (channelsFromArgs != null) {
					for (Channel item : channelsFromArgs) {
						channels.add(new ChannelWithEvents(item));
					}
				}
			}
		}

		channelsWithoutEvents = new LinkedList<>();
		//noinspection ForLoopReplaceableByForEach
		for (int i = 0; i < channels.size(); i++) {
			ChannelWithEvents item = channels.get(i);
			if (!item.hasEvents()) {
				channelsWithoutEvents.add(item);
			}
		}

		// Each broadcast of this action ends in scrollToNow, through ProgramGridReceiver.
		registerReceiver(new ProgramGridReceiver(this), new IntentFilter("FragmentProgramGrid.ACTION_ON_NOW"));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelableArrayList(ITEMS, channels);
		outState.putInt(KEY_TIMELINE_OFFSET, timelineOffset);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_program_grid, container, false);

		hourWidth = (int) getResources().getDimension(R.dimen.timeline_hour_width);
		channelHeight = (int) getResources().getDimension(R.dimen.channel_timeline_height);
		labelWidth = (int) getResources().getDimension(R.dimen.timeline_channel_label_width);

		// The half-hour shift matches the offset formula below: at 10:00 the time since start is
		// 10.5 h, which with a 200 px hour is x = 2100.
		startTime = getDayStart().getTime().getTime() - 30 * DateUtils.MINUTE_IN_MILLIS;

		listView = (ListView) root.findViewById(R.id.list);
		timelineContainer = (ViewGroup) root.findViewById(R.id.timeline_container);
		currentTimeView = root.findViewById(R.id.current_time);
		horizontalScroll = (HorizontalScrollWithListener) root.findViewById(R.id.horizontal_scroll);
		View entry = root.findViewById(R.id.touch_handler);
		// A transparent touch layer takes all gestures and sends each to the list or the scroller.
		entry.setOnTouchListener(new TimelineGestureListener(this));
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		horizontalScroll.setOnScrollListener(this);

		long start = getDayStart().getTime().getTime();

		// 25 labels cover hours 0 through 24 of the shown day.
		for (int i = 0; i < 25; i++) {
			View hour = inflater.inflate(R.layout.item_timeline_hour, timelineContainer, false);
			TextView textView = (TextView) hour.findViewById(R.id.hour);
			textView.setText(formatHour(start + i * DateUtils.HOUR_IN_MILLIS));
			timelineContainer.addView(hour);
		}

		// A saved position is applied after layout; an offset of 0 needs no scroll.
		if (timelineOffset > 0) {
			handler.post(new InitialScrollRunnable(this));
		}

		// Only the first opening of today computes a position. Other days keep -1, or 0, and start
		// at the left edge.
		if (timelineOffset < 0 && isToday()) {
			long hourOffset = System.currentTimeMillis() - start + 30 * DateUtils.MINUTE_IN_MILLIS;
			timelineOffset = (int) ((hourOffset / (float) DateUtils.HOUR_IN_MILLIS) * hourWidth);
			// Before the first layout the width is 0 and centering would be wrong, so the listener
			// waits for layout.
			if (horizontalScroll.getWidth() > 0) {
				centerOnNow();
			} else {
				horizontalScroll.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutScrollListener(this));
			}
		}

		adapter = new ChannelTimelineAdapter(this, inflater, channels);
		listView.setAdapter(adapter);
		refreshNowIndicator();
		updateNowMarker();
		notifyAdapterChanged();
	}

	protected void centerOnNow() {
		// This subtracts half the visible timeline width, which is the scroller minus the channel
		// label column. Example: offset 2100, width 1000, label 200 gives 2100 - 400 = 1700. A
		// result of 0 or less is clamped to 0 with no scroll.
		timelineOffset -= (horizontalScroll.getWidth() - labelWidth) / 2;
		if (timelineOffset > 0) {
			handler.post(new CenterScrollRunnable(this));
		} else {
			timelineOffset = 0;
		}
	}

	final void scrollToNow() {
		if (!isViewCreated() || !isToday()) {
			return;
		}

		long start = getDayStart().getTime().getTime();
		long hourOffset = System.currentTimeMillis() - start + 30 * DateUtils.MINUTE_IN_MILLIS;
		// Puts now half an hour from the left edge: 2100 - 200 / 2 = 2000 px for 10:00 with a 200
		// px hour.
		timelineOffset = (int) ((hourOffset / (float) DateUtils.HOUR_IN_MILLIS) * hourWidth - hourWidth / 2);
		horizontalScroll.scrollTo(timelineOffset, 0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With the adapter gone, notifyAdapterChanged does nothing if a posted reload runs after
		// the view is destroyed.
		adapter = null;
	}

	@Override
	public void handleLoaderResult(Loader<Bundle> loader, Bundle results) {
		boolean needToLoadNext = false;
		// Only loader 32 is handled here. A null result leaves the head queued and posts nothing,
		// so loading waits until onResume starts it again.
		if (results != null && loader.getId() == 32) {
			ArrayList events = results.getParcelableArrayList("items");
			needToLoadNext = true;
			ChannelWithEvents item = channelsWithoutEvents.poll();
			if (item != null) {
				item.setEvents(events);
			}
		}
		if (needToLoadNext) {
			// Posted so the list refresh and the next restartLoader run after this loader callback
			// has returned.
			handler.post(new ReloadProgramsRunnable(this));
		}
		super.handleLoaderResult(loader, results);
	}

	@Override
	public void onScrollChanged(int left, int oldLeft) {
		// Only rows on screen are updated here; off-screen rows get the offset when they are
		// bound.
		timelineOffset = left;
		updateNowMarker();

		for (int i = 0; i < listView.getChildCount(); i++) {
			ChannelRowHolder holder = (ChannelRowHolder) listView.getChildAt(i).getTag();
			if (holder.timeline.getVisibility() == View.VISIBLE) {
				holder.timeline.setTimelineOffset(timelineOffset);
			}
		}
	}

	protected void updateNowMarker() {
		if (currentTimeView.getVisibility() == View.VISIBLE) {
			ViewGroup.LayoutParams params = currentTimeView.getLayoutParams();
			boolean setParams = false;
			// While the view is scrolled left of the now line, the marker spans the whole list;
			// otherwise it shrinks to one row height. The layout params are reset only when the
			// height actually changes.
			if (timelineOffset < nowOffset) {
				if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
					setParams = true;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				}
			} else {
				if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
					setParams = true;
					params.height = channelHeight;
				}
			}
			if (setParams)
				currentTimeView.setLayoutParams(params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshNowIndicator();
		// This also restarts event loading that stopped on a null result or while the fragment was
		// paused.
		loadNextChannelEvents();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The minute tick stops while paused; onResume starts it again through
		// refreshNowIndicator.
		handler.removeCallbacks(updateNowRunnable);
	}

	private String formatHour(long millis) {
		// Shows the time of day only, with no year and no noon or midnight words.
		return DateUtils.formatDateTime(TvApplication.showHudNow(), millis, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT);
	}

	final void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void refreshNowIndicator() {
		if (!isViewCreated()) {
			return;
		}
		if (channels != null) {
			updateNowIndicator();
		}
	}

	final void updateNowIndicator() {
		// The pending tick is cancelled first, so exactly one is queued after each call.
		handler.removeCallbacks(updateNowRunnable);

		if (isToday()) {
			long start = getDayStart().getTime().getTime();
			long hourOffset = System.currentTimeMillis() - start + 30 * DateUtils.MINUTE_IN_MILLIS;
			float offset = (hourOffset / (float) DateUtils.HOUR_IN_MILLIS) * hourWidth;

			currentTimeView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) currentTimeView.getLayoutParams();
			// nowOffset uses the same formula and half-hour shift as timelineOffset, so both are
			// in the same pixel space.
			params.leftMargin = nowOffset = (int) offset;
			currentTimeView.setLayoutParams(params);

			for (int i = 0; i < listView.getChildCount(); i++) {
				ChannelRowHolder holder = (ChannelRowHolder) listView.getChildAt(i).getTag();
				if (holder.timeline.getVisibility() == View.VISIBLE) {
					holder.timeline.highlightCurrentEvent();
				}
			}

			// The tick repeats every minute only while the day is today; on any other day the line
			// is hidden and no tick is posted.
			handler.postDelayed(updateNowRunnable, DateUtils.MINUTE_IN_MILLIS);
		} else {
			currentTimeView.setVisibility(View.GONE);
		}
	}

	final void loadNextChannelEvents() {
		if (channelsWithoutEvents != null) {
			// peek, not poll: the head stays queued until handleLoaderResult consumes it, so one
			// channel is fetched at a time.
			ChannelWithEvents next = channelsWithoutEvents.peek();
			if (next != null) {
				Bundle args = new Bundle();

				long diffMsecs = getDayStart().getTimeInMillis();
				args.putString("id", next.getChannel().getId());
				args.putString("start", DateUtils2.format2(diffMsecs));
				// The request covers the shown day from local midnight for 24 hours, in the format
				// produced by DateUtils2.format2.
				args.putString("end", DateUtils2.format2(diffMsecs + DateUtils.DAY_IN_MILLIS));

				// The old loader is destroyed first, so only the restarted one can deliver a
				// result.
				cancelLoading();
				getLoaderManager().restartLoader(32, args, this).forceLoad();
			}
		}
	}

	private void cancelLoading() {
		getLoaderManager().destroyLoader(32);
	}

	private Calendar getDayStart() {
		// Local midnight of dateMillis in the default time zone; a new Calendar is built on every
		// call.
		Calendar dayStart = new GregorianCalendar();
		dayStart.setTimeInMillis(dateMillis);
		dayStart.set(Calendar.HOUR_OF_DAY, 0);
		dayStart.set(Calendar.MINUTE, 0);
		dayStart.set(Calendar.SECOND, 0);
		dayStart.set(Calendar.MILLISECOND, 0);
		return dayStart;
	}

	private boolean isToday() {
		return DateUtils.isToday(dateMillis);
	}

	@Override
	public void onClick(View v) {
		// Only channel cells act on clicks; the Channel comes from the tag set in bindHolder, and
		// a missing tag is ignored.
		if (v.getId() == R.id.channel) {
			Channel channel = (Channel) v.getTag();
			if (channel != null) {
				Intent intent = new Intent(PageNames.channelPage);
				intent.putExtra("channel", channel);
				sendIntent(intent);
			}
		}
	}
}
