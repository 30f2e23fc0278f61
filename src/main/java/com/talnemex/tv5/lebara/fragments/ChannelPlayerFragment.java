/*
 * Shows one program event on a channel, with a player, reminder controls, time and catch-up text,
 * and other airings of the same program on the same channel. onCreate restores the channel, event,
 * related events and reminder state from saved state or arguments. onActivityCreated starts loader
 * 42 for a missing channel, loader 21 for related events and loader 27 for the reminder state.
 * handleLoaderResult stores each result and posts a runnable to the handler that redraws the
 * affected views. Whether the live channel or the event itself is played depends on whether the
 * event is airing now and on whether rewind was pressed. Most methods dereference event without a
 * null check, so an event must come from the arguments or the saved state.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.adapters.EventAdapter;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.ContentBundle;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.Preferences;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChannelPlayerFragment extends EventPlayerFragment {

    /**
     * Both formats are built once, with the default locale at class load: "H:mm" gives 9:05 and "d
     * MMMM" gives the day and the full month name.
     */
    private static final Format timeFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
    private static final Format dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());

    private Channel channel;
    private Event event;
    /**
     * Null means the reminder state is unknown or a request is in flight, and initPlaybackTracker
     * then shows the progress view instead of either button.
     */
    private Boolean hasReminder;
    /**
     * Catch-up window in milliseconds. At the default 0, sinceEnd < 0 and now - start < 0 are
     * never true, so no days-left text is shown and canPlay is false.
     */
    private long catchupPeriod;

    private ArrayList<Event> relatedEvents;
    private RecyclerView relatedEventsList;

    private TextView nameView;
    private TextView timeView;
    private View setReminderButton;
    private View removeReminderButton;
    private View reminderProgress;
    private TextView synopsisView;
    private TextView subtitleView;
    private ImageViewTv5 channelLogo;
    private View rewindButton;
    private View relatedEventsTitle;
    private View catchupView;
    private View onNowView;

    /**
     * Set by the rewind button and cleared by onPlayClicked. While the event is airing, it
     * switches getContentId and getContentType from the channel to the event.
     */
    private boolean rewinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catchupPeriod = Preferences.getLong("catchup_availability_period", 0);
        // Saved state wins over arguments because onSaveInstanceState writes channel and event
        // under the same keys.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            channel = args.getParcelable("channel");
            event = args.getParcelable("event");
        }
        if (savedInstanceState != null) {
            relatedEvents = savedInstanceState.getParcelableArrayList("events");
            // Without the key, hasReminder stays null, so showParentalPinDialog queries the
            // reminder state again.
            if (savedInstanceState.containsKey("has_reminder")) {
                hasReminder = savedInstanceState.getBoolean("has_reminder");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("events", relatedEvents);
        outState.putParcelable("channel", channel);
        outState.putParcelable("event", event);
        // A null Boolean can't be unboxed for putBoolean, and leaving the key out keeps the state
        // unknown after a restore.
        if (hasReminder != null) {
            outState.putBoolean("has_reminder", hasReminder);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When only an event was given, loader 42 fetches its channel by id. The result is stored
        // in handleLoaderResult, and ChannelPlayerLoadedRunner is then posted.
        if (channel == null) {
            final Bundle loaderArgs = new Bundle();
            loaderArgs.putString("id", event.getChannelId());
            getLoaderManager().restartLoader(42, loaderArgs, this).forceLoad();
        }

        loadRelatedEvents();
        // Starts a reminder-state query (action 5), but only for a future event whose reminder
        // state is still unknown.
        showParentalPinDialog();
    }

    @Override
    protected ArrayList<ContentBundle> getContentBundles() {
        return channel.getBundles();
    }

    @Override
    protected boolean isFreeContent() {
        return channel != null && channel.isFree();
    }

    @Override
    protected String getContentId() {
        // If the event runs 20:00–21:00, it is 20:30 and rewind was not pressed, this is the
        // channel id. After rewind, or outside the airing time, it is the event id.
        return isLiveOnly() && !rewinding ? channel.getId() : event.getId();
    }

    @Override
    protected String getContentKey() {
        // Falls back from the loaded channel to the event's channel id, so a key exists before
        // loader 42 returns.
        if (channel != null) {
            return channel.getId();
        } else if (event != null) {
            return event.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    protected String getSourceName() {
        return channel == null || channel.getLanguage() == null ? null : channel.getLanguage().getName();
    }

    @Override
    protected String getContentType() {
        return isLiveOnly() && !rewinding ? "channels" : "program_events";
    }

    @Override
    protected boolean hasContent() {
        // Both are needed, because many callers dereference channel and event directly.
        return channel != null && event != null;
    }

    @Override
    protected String getSessionKey() {
        return channel.getName();
    }

    @Override
    protected boolean isLiveOnly() {
        // Airing means strictly between start and stop; see isAiring.
        return isAiring(System.currentTimeMillis());
    }

    @Override
    protected Bundle buildAccessBundle() {
        final Bundle bundle = new Bundle();
        // Access is checked against the channel even when the event itself is played.
        bundle.putString("type", "channels");
        bundle.putString("id", channel.getId());
        return bundle;
    }

    @Override
    protected void onShareRequested() {
        final Intent intent = new Intent("action_share");
        if (hasContent()) {
            intent.putExtra("channel", channel.getName());
        }
        if (event != null) {
            intent.putExtra("program", event.getTitle());
        }
        sendIntent(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // updateRelatedEvents does nothing until relatedEvents is loaded or restored, and
        // initPlaybackTracker sets the reminder buttons for the current state.
        updateRelatedEvents();
        initPlaybackTracker();
        updateLayout();
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);

        nameView = (TextView) root.findViewById(R.id.name);
        timeView = (TextView) root.findViewById(R.id.time);
        setReminderButton = root.findViewById(R.id.set_reminder);
        removeReminderButton = root.findViewById(R.id.remove_reminder);
        synopsisView = (TextView) root.findViewById(R.id.synopsis);
        subtitleView = (TextView) root.findViewById(R.id.subtitle);
        channelLogo = (ImageViewTv5) root.findViewById(R.id.channel_logo);
        rewindButton = root.findViewById(R.id.rewind);
        rewindButton.setOnClickListener(this);
        reminderProgress = root.findViewById(R.id.reminder_progress);
        catchupView = root.findViewById(R.id.catchup);
        onNowView = root.findViewById(R.id.on_now);

        removeReminderButton.setOnClickListener(this);
        setReminderButton.setOnClickListener(this);
    }

    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();

        // Rewind is offered only when the event is playable and airing right now.
        if (canPlay() && isLiveOnly()) {
            rewindButton.setVisibility(View.VISIBLE);
        } else {
            rewindButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addDetails(ViewGroup container) {
        final View details = LayoutInflater.from(getActivity()).inflate(R.layout.item_channel_player_details, container, false);
        relatedEventsList = (RecyclerView) details.findViewById(R.id.related_events_list);
        // In portrait the title is hidden and its field is set. In landscape the field stays null,
        // and the header comes from the WrapperAdapter in showRelatedEvents.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            relatedEventsTitle = details.findViewById(R.id.related_events_title);
            relatedEventsTitle.setVisibility(View.GONE);
        }
        container.addView(details);
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();

        // The logo needs the channel, which may still be loading through loader 42.
        if (hasContent()) {
            final IImage logo = channel.getImage("logo");
            if (logo != null && !logo.isEmpty()) {
                channelLogo.setImageEntity(logo);
            }
        }

        updateRelatedEvents();

        nameView.setText(event.getTitle());
        final Date start = event.getStartDate();
        final Date end = event.getStopDate();
        SpannableString timeText = null;
        if (start != null) {
            final long now = System.currentTimeMillis();
            // time elapsed since the event ended
            final long sinceEnd = now - end.getTime();
            // Three cases: airing shows the on-now view, ended within the catch-up window adds the
            // days left and shows the catch-up view, and any other case hides both.
            if (isAiring(now)) {
                retryDeviceRegistration();
            } else if (sinceEnd > 0 && sinceEnd < catchupPeriod) {
                // With a 7-day window and an end 1.5 days ago, 5.5 days remain and toDays
                // truncates this to 5, which is passed to the days_left plural.
                final int days = (int) TimeUnit.MILLISECONDS.toDays(catchupPeriod - sinceEnd);
                final String daysText = getResources().getQuantityString(R.plurals.days_left, days, days);
                final String time = formatTimeText() + " " + daysText;
                timeText = new SpannableString(time);
                // The span covers only the trailing daysText, from length minus daysText.length to
                // the end of the text.
                final int end2 = timeText.length();
                timeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.clickable_text_color)),
                        end2 - daysText.length(), end2, 0);
                showCatchup();
            } else {
                catchupView.setVisibility(View.GONE);
                onNowView.setVisibility(View.GONE);
            }
        }
        // Outside the catch-up window, or with no start date, the plain formatted time is shown.
        timeView.setText(timeText != null ? timeText : formatTimeText());

        synopsisView.setText(event.getDescription());
        if (TextUtils.isEmpty(event.getSubtitle())) {
            // INVISIBLE keeps the subtitle's space in the layout.
            subtitleView.setVisibility(View.INVISIBLE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(event.getSubtitle());
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            // Loader ids: 21 is related events, 27 is reminder state and 42 is channel details.
            // Each one posts a runnable so that views change from the handler.
            if (loader.getId() == 21) {
                // events of the same program, limited to this channel
                final ArrayList<Event> events = data.getParcelableArrayList("items");
                relatedEvents = new ArrayList<>();
                if (events != null) {
                    for (Event e : events) {
                        // Keeps only airings on the same channel as the shown event.
                        final boolean match = TextUtils.equals(e.getChannelId(), event.getChannelId());
                        if (match)
                            relatedEvents.add(e);
                    }
                }
                handler.post(new ChannelPlayerEventsRunner(this));
            } else if (loader.getId() == 27) {
                // reminder state
                hasReminder = data.getBoolean("has_reminder");
                final Bundle args = data.getBundle("args");
                if (args != null) {
                    final int action = args.getInt("action");
                    // Actions 1 and 6 are the remove and set requests from this class. Their time
                    // is stored in preferences, while the action-5 query is not.
                    if (action == 1 || action == 6) {
                        Preferences.putLong("PreferenceTags.LAST_REMINDERS_UPDATE", System.currentTimeMillis());
                    }
                }
                handler.post(new ChannelPlayerReminderRunner(this));
            } else if (loader.getId() == 42) {
                // channel details
                channel = data.getParcelable("channel");
                handler.post(new ChannelPlayerLoadedRunner(this));
            }
        }
        // The superclass gets every result, including null data.
        super.handleLoaderResult(loader, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_reminder) {
            // Without a device token, the set-reminder button opens the sign-in page instead.
            if (AuthManager.getInstance().hasDeviceToken()) {
                setReminder();
            } else {
                sendIntent(new Intent(PageNames.signInPage));
            }
        } else if (v.getId() == R.id.remove_reminder) {
            removeReminder();
        } else if (v.getId() == R.id.rewind && playerFragment != null) {
            // rewinding is set before startPlayback so that the content id and type resolve to the
            // event.
            rewinding = true;
            startPlayback();
        } else super.onClick(v);
    }

    @Override
    protected void onPlayClicked() {
        // A plain play clears rewind, so the live channel is played while the event airs.
        rewinding = false;
        super.onPlayClicked();
    }

    @Override
    public IImage getImage2() {
        return event.getImage();
    }

    @Override
    protected boolean canPlay() {
        if (super.canPlay()) {
            final long now = new Date().getTime();
            // The window is counted from the start, not the end. With a 7-day period, an event
            // that started 2 hours ago is playable, and a future event fails start <= now.
            final long period = Preferences.getLong("catchup_availability_period", 0);
            final long start = event.getStartDate().getTime();
            return start <= now && now - start < period;
        } else {
            return false;
        }
    }

    @Override
    public void resetPlayer() {
        super.resetPlayer();

        updateRelatedEvents();
        initPlaybackTracker();
    }

    @Override
    public boolean isPlayerReady() {
        // A stream with a duration (catch-up) gets the VOD controls; live has none.
        return playerFragment.getDuration2() > 0;
    }

    private void showParentalPinDialog() {
        // Only a future event with an unknown reminder state triggers the query.
        if (hasReminder == null && event.getStartDate().after(new Date())) {
            startReminderAction(5);
        }
    }

    protected void loadRelatedEvents() {
        // Skipped when the events were restored from saved state or already loaded.
        if (relatedEvents == null) {
            final Bundle loaderArgs = new Bundle();
            loaderArgs.putString("id", event.getProgramId());
            getLoaderManager().restartLoader(21, loaderArgs, this).forceLoad();
        }
    }

    private void showCatchup() {
        catchupView.setVisibility(View.VISIBLE);
        onNowView.setVisibility(View.GONE);
    }

    private void retryDeviceRegistration() {
        catchupView.setVisibility(View.GONE);
        onNowView.setVisibility(View.VISIBLE);
    }

    private boolean isAiring(long currentTime) {
        // At the exact start or stop millisecond, the event is not airing.
        return currentTime > event.getStartDate().getTime() && currentTime < event.getStopDate().getTime();
    }

    final void initPlaybackTracker() {
        // An event that has started, or a missing channel, hides all controls. With no token only
        // set is shown, and it leads to sign-in. An unknown state shows the progress view.
        // Otherwise the set or remove button is shown to match hasReminder.
        if (channel == null || event.getStartDate().before(new Date())) {
            setReminderButton.setVisibility(View.GONE);
            removeReminderButton.setVisibility(View.GONE);
            reminderProgress.setVisibility(View.GONE);
        } else if (!AuthManager.getInstance().hasDeviceToken()) {
            setReminderButton.setVisibility(View.VISIBLE);
            removeReminderButton.setVisibility(View.GONE);
            reminderProgress.setVisibility(View.GONE);
        } else if (hasReminder == null) {
            setReminderButton.setVisibility(View.GONE);
            removeReminderButton.setVisibility(View.GONE);
            reminderProgress.setVisibility(View.VISIBLE);
        } else {
            if (hasReminder) {
                setReminderButton.setVisibility(View.GONE);
                removeReminderButton.setVisibility(View.VISIBLE);
                reminderProgress.setVisibility(View.GONE);
            } else {
                setReminderButton.setVisibility(View.VISIBLE);
                removeReminderButton.setVisibility(View.GONE);
                reminderProgress.setVisibility(View.GONE);
            }
        }
    }

    final void updateRelatedEvents() {
        if (relatedEvents == null || !isViewCreated())
            return;

        final boolean hasEvents = !relatedEvents.isEmpty();
        if (hasEvents) {
            // Drops the shown event by id, so a list holding only the current event hides the
            // section.
            final ArrayList<Event> events = new ArrayList<>(relatedEvents.size());
            for (Event e : relatedEvents) {
                if (!TextUtils.equals(event.getId(), e.getId())) {
                    events.add(e);
                }
            }
            if (events.isEmpty()) {
                hideRelatedEvents();
            } else {
                showRelatedEvents(events);
            }
        } else {
            hideRelatedEvents();
        }
    }

    private void showRelatedEvents(ArrayList<Event> events) {
        if (relatedEventsTitle != null)
            relatedEventsTitle.setVisibility(View.VISIBLE);
        relatedEventsList.setVisibility(View.VISIBLE);

        final EventAdapter adapter = new EventAdapter(events, R.layout.item_related_event);
        // In landscape a header row is wrapped around the adapter, which replaces the title view
        // hidden in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            relatedEventsList.setAdapter(new WrapperAdapter(adapter, R.layout.related_events_header));
        } else {
            relatedEventsList.setAdapter(adapter);
        }
    }

    private void hideRelatedEvents() {
        if (relatedEventsTitle != null)
            relatedEventsTitle.setVisibility(View.GONE);
        relatedEventsList.setVisibility(View.GONE);
    }

    private String formatTimeText() {
        // An event today at 9:05 lasting 90 minutes gives "<today>, 9:05, (90<minutes_short>)".
        // The minutes are truncated by integer division, so 89.5 becomes 89.
        return String.format("%s, %s, (%d%s)",
                DateUtils.isToday(event.getStartDate().getTime()) ?
                        getString(R.string.today) : dateFormat.format(event.getStartDate()),
                timeFormat.format(event.getStartDate()),
                (event.getStopDate().getTime() - event.getStartDate().getTime()) / (60 * 1000),
                getString(R.string.minutes_short));
    }

    private void setReminder() {
        // Clearing the state first makes initPlaybackTracker show progress until the loader 27
        // result arrives.
        hasReminder = null;
        startReminderAction(6);
        initPlaybackTracker();
    }

    private void removeReminder() {
        hasReminder = null;
        startReminderAction(1);
        initPlaybackTracker();
    }

    private void startReminderAction(int action) {
        final Bundle args = new Bundle();
        args.putString("channel", event.getChannelId());
        args.putString("event", event.getId());
        args.putInt("action", action);
        // restartLoader replaces any earlier reminder request under id 27. handleLoaderResult
        // reads the action back from the result's "args" bundle.
        getLoaderManager().restartLoader(27, args, this).forceLoad();
    }

}
