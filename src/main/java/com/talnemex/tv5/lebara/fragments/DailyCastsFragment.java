/*
 * Shows one channel's broadcasts for one day and, on phones, a favorites bar above the list.
 * onActivityCreated loads the day's events through loader 1 unless they were restored, and
 * onEventsLoaded stores them and posts CastsRefresher. bindCasts draws the list only once both the
 * view and the events exist, so whichever arrives last does the binding. For today's date a
 * DailyCastsTicker re-runs refreshNow every 60 seconds to redraw the list and check whether
 * midnight has passed, and once it has, the parent DataFragment is asked to refresh. The favorites
 * bar reads its state from that DataFragment and is redrawn on resume and on each favorites update
 * broadcast.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.fragment.IdleRequestFragment;
import com.talnemex.tv5.lebara.adapters.EventAdapter2;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.utils.DateUtils2;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DailyCastsFragment extends IdleRequestFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks, View.OnClickListener {
	/**
	 * Package-private because ListPaddingListener and ScrollToEventRunnable set its padding and
	 * scroll position.
	 */
	RecyclerView castsList;
	/**
	 * Favorites views are looked up only off tablet and stay null on tablets, so each use sits
	 * behind isTablet.
	 */
	private View favoritesRemoveButton;
	private View favoritesAddButton;
	private View favoritesProgress;
	private ArrayList<Event> events;
	private Channel channel;
	private long dateMillis;
	/**
	 * Catch-up availability period read from Preferences, 0 when unset; it is passed to
	 * EventAdapter2.
	 */
	private long catchupPeriod;
	/**
	 * Parent or host DataFragment, null until onActivityCreated and whenever none exists; while it
	 * is null the favorites bar is hidden.
	 */
	private DataFragment favorites;
	/**
	 * Saved with the instance state so the list jumps to the current broadcast only once, not
	 * again after recreation.
	 */
	private boolean scrolledToNow;
	/**
	 * A single instance, so removeCallbacks can cancel the pending tick before a new one is
	 * posted.
	 */
	private Runnable refreshRunnable = new DailyCastsTicker(this);
	/**
	 * Midnight that ends the shown day; 0 means checkDayRollover has not worked it out yet.
	 */
	private long dayEndMillis;

	/**
	 * Package-private for ListPaddingListener.
	 */
	View favoritesContainer;

	@Override
	public void onLoadFinished(Loader loader, Object o) {
		onEventsLoaded(loader, (Bundle) o);
	}

	public static DailyCastsFragment newInstance(Channel channel, long date) {
		final DailyCastsFragment result = new DailyCastsFragment();
		final Bundle args = new Bundle();
		args.putParcelable("channel", channel);
		args.putLong("date", date);
		result.setArguments(args);
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catchupPeriod = Preferences.getLong("catchup_availability_period", 0L);
		final Bundle args = getArguments();
		if (args != null) {
			channel = args.getParcelable("channel");
			dateMillis = args.getLong("date");
		}
		if (savedInstanceState != null) {
			events = savedInstanceState.getParcelableArrayList("events");
			scrolledToNow = savedInstanceState.getBoolean("key_scrolled_to_now");
		}
		// The receiver is registered only where the favorites bar exists.
		if (!isTablet()) {
			final IntentFilter events = new IntentFilter("FragmentChannel.ACTION_UPDATE_FAVORITES");
			registerReceiver(new FavoritesUpdateReceiver(this), events);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		favorites = findParentOrHost(DataFragment.class);
		if (events == null) {
			// Example: a date at 14:30 gives a window from that day's 00:00 to a point 24 hours
			// later, both sent as strings made by DateUtils2.format2.
			final long dayStart = getDayStart().getTimeInMillis();
			final Bundle args = new Bundle();
			args.putString("id", channel.getId());
			args.putString("start", DateUtils2.format2(dayStart));
			args.putString("end", DateUtils2.format2(dayStart + DateUtils.DAY_IN_MILLIS));
			getLoaderManager().restartLoader(1, args, this).forceLoad();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Events are saved only once loaded, so a recreated fragment that had none loads them
		// again.
		if (events != null) {
			outState.putParcelableArrayList("events", events);
		}
		outState.putBoolean("key_scrolled_to_now", scrolledToNow);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View mainView = inflater.inflate(R.layout.fragment_daily_casts, container, false);
		castsList = (RecyclerView) mainView.findViewById(R.id.list);
		if (!isTablet()) {
			favoritesAddButton = mainView.findViewById(R.id.favorites_add);
			favoritesRemoveButton = mainView.findViewById(R.id.favorites_remove);
			favoritesProgress = mainView.findViewById(R.id.favorites_progress);
			favoritesAddButton.setOnClickListener(this);
			favoritesRemoveButton.setOnClickListener(this);
			favoritesContainer = mainView.findViewById(R.id.favorites_container);
			// favorites is looked up in onActivityCreated, which runs after this, so on a new
			// instance the bar starts hidden; onResume runs updateFavoritesUi again once the
			// DataFragment is known.
			updateFavoritesUi();
		}
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindCasts();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateFavoritesUi();
	}

	@Override
	public Loader<Bundle> onCreateLoader(int id, Bundle args) {
		return TvApplication.showHudNow().createLoader(id, getActivity(), args);
	}

	public void onEventsLoaded(Loader<Bundle> loader, Bundle data) {
		// Other ids or a null result leave events as they were, and nothing is bound.
		if ((loader.getId() == 1) && (data != null)) {
			events = data.getParcelableArrayList("items");
			handler.post(new CastsRefresher(this));
		}
		// The loader is destroyed whatever the result; the events survive recreation through
		// onSaveInstanceState instead.
		getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader loader) { }

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.favorites_add) {
			if (favorites != null) {
				favorites.addToFavorites();
			}
		} else if (view.getId() == R.id.favorites_remove) {
			if (favorites != null) {
				favorites.removeFromFavorites();
			}
		}
	}

	/**
	 * Package-private for FavoritesReloader. It sets the list's top padding so the rows start
	 * below the bar, then shows one of three controls. Example: without a device token the add
	 * button shows whatever the state is; with a token, a null state shows progress, true shows
	 * remove and false shows add.
	 */
	final void updateFavoritesUi() {
		if (!isTablet()) {
			final int basePadding = (int) getResources().getDimension(R.dimen.events_list_top_padding);
			if (favorites != null) {
				// A height of 0 means the bar has not been laid out yet, so the padding waits for
				// ListPaddingListener. Example: a base padding of 8 and a bar height of 56 give a
				// top padding of 64.
				if (favoritesContainer.getHeight() > 0) {
					castsList.setPadding(
							castsList.getPaddingLeft(),
							basePadding + favoritesContainer.getHeight(),
							castsList.getPaddingRight(),
							castsList.getPaddingBottom()
					);
				} else {
					favoritesContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ListPaddingListener(this, basePadding));
				}
				favoritesContainer.setVisibility(View.VISIBLE);
				final Boolean favoriteState = favorites.getFavoriteState();
				if (!AuthManager.getInstance().hasDeviceToken()) {
					favoritesProgress.setVisibility(View.GONE);
					favoritesAddButton.setVisibility(View.VISIBLE);
					favoritesRemoveButton.setVisibility(View.GONE);
				} else if (favoriteState == null) {
					favoritesProgress.setVisibility(View.VISIBLE);
					favoritesAddButton.setVisibility(View.GONE);
					favoritesRemoveButton.setVisibility(View.GONE);
				} else if (favoriteState) {
					favoritesProgress.setVisibility(View.GONE);
					favoritesAddButton.setVisibility(View.GONE);
					favoritesRemoveButton.setVisibility(View.VISIBLE);
				} else {
					favoritesProgress.setVisibility(View.GONE);
					favoritesAddButton.setVisibility(View.VISIBLE);
					favoritesRemoveButton.setVisibility(View.GONE);
				}
			} else {
				// Without a DataFragment only the base padding remains.
				favoritesContainer.setVisibility(View.GONE);
				castsList.setPadding(
						castsList.getPaddingLeft(),
						basePadding,
						castsList.getPaddingRight(),
						castsList.getPaddingBottom()
				);
			}
		}
	}

	/**
	 * Local midnight at the start of the day that holds dateMillis.
	 */
	private Calendar getDayStart() {
		final Calendar result = new GregorianCalendar();
		result.setTimeInMillis(dateMillis);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	/**
	 * Package-private for CastsRefresher. It is called from onViewCreated and after the load, and
	 * does nothing until both the view and the events exist.
	 */
	final void bindCasts() {
		if (isViewCreated() && (events != null)) {
			castsList.setAdapter(new EventAdapter2(events, catchupPeriod, channel));
			scrollToNow();
			// The ticker starts only for today's date; other days stay static.
			if(DateUtils.isToday(dateMillis)) {
				handler.postDelayed(refreshRunnable, 60000);
			}
		}
	}

	final void refreshNow() {
		// Dropping any pending tick first keeps at most one queued, since both bindCasts and this
		// method post it.
		handler.removeCallbacks(refreshRunnable);
		if (castsList != null && isViewCreated()) {
			final RecyclerView.Adapter adapter = castsList.getAdapter();
			if (adapter != null) {
				// Rebinds every row without reloading the events.
				adapter.notifyDataSetChanged();
				checkDayRollover();
				// If no adapter is set, no new tick is posted and the chain stops.
				handler.postDelayed(refreshRunnable, 60000);
			}
		}
	}

	private void checkDayRollover() {
		// Worked out once: the shown day's local midnight plus one calendar day, so a date at
		// 14:30 gives the following midnight.
		if (dayEndMillis == 0L) {
			final GregorianCalendar dayEnd = new GregorianCalendar();
			dayEnd.setTimeInMillis(dateMillis);
			dayEnd.set(Calendar.HOUR_OF_DAY, 0);
			dayEnd.set(Calendar.MINUTE, 0);
			dayEnd.set(Calendar.SECOND, 0);
			dayEnd.set(Calendar.MILLISECOND, 0);
			dayEnd.add(GregorianCalendar.DAY_OF_YEAR, 1);
			dayEndMillis = dayEnd.getTime().getTime();
		}
		// Once the day has ended, the parent DataFragment is asked to refresh; with none found
		// nothing happens, and the check repeats on the next tick.
		if (System.currentTimeMillis() > dayEndMillis) {
			final DataFragment dataFragment = findParentOrHost(DataFragment.class);
			if (dataFragment != null) {
				dataFragment.refresh();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the ticker so refreshNow no longer runs once the view is gone.
		handler.removeCallbacks(refreshRunnable);
	}

	private void scrollToNow() {
		// Runs once per fragment, and the flag is set even when the day is not today or no
		// broadcast is on now.
		if (!scrolledToNow) {
			if (DateUtils.isToday(dateMillis)) {
				final Date now = new Date();
				// For today, each broadcast whose start and stop strictly surround the current
				// time gets a scroll request.
				for (int n = 0; n < events.size(); n++) {
					if (now.after(events.get(n).getStartDate()) && now.before(events.get(n).getStopDate())) {
						scrollToEvent(n);
					}
				}
			}
			scrolledToNow = true;
		}
	}

	private void scrollToEvent(int event) {
		// Posted to the handler, so it runs after the current bindCasts call has finished.
		handler.post(new ScrollToEventRunnable(this, event));
	}
}
