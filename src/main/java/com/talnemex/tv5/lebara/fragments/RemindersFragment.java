/*
 * Reminders list screen. Loader 51 fills the list in chunks, loader 52 fetches the background
 * image only when ImageHolder has none, and loader 27 sends a set or remove action for a tapped
 * event. Finished loads of 27 and 52 queue follow-up tasks that either reset and reload the list
 * or redraw the background. A map from event id to reminder state is shared with the adapter, and
 * a last-update time, kept across recreation, decides whether onResume reloads.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.adapters.ReminderAdapter2;
import com.talnemex.tv5.lebara.data.FurtherEvent;
import com.talnemex.tv5.lebara.data.Reminder;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemindersFragment extends LightFontListFragment<Reminder> implements View.OnClickListener {

    private ReminderAdapter2 reminderAdapter;

    private View emptyView;
    private View loadingView;

    ImageViewTv5 backgroundView;

    /**
     * Event id to has-reminder flag; the adapter receives this same map, so clearing it in place
     * also clears what the adapter reads.
     */
    private HashMap<String, Boolean> reminderFlags = new HashMap<>();
    /**
     * Milliseconds of the last chunk load or finished reminder action, compared in onResume with
     * the stored reminders-update time.
     */
    private long lastUpdateTime;

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        handleLoaderResult(loader, (Bundle) object);
    }

    @Override
    protected ItemsAdapter createItemLoader(ArrayList list) {
        return createReminderAdapter(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved time so a recreated fragment reloads in onResume only if
            // reminders changed after it.
            lastUpdateTime = savedInstanceState.getLong("last_update");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Its result arrives as id 52 in handleLoaderResult, which queues the background redraw.
        if (ImageHolder.getInstance().getImage("main_bg").isEmpty()) {
            getLoaderManager().restartLoader(52, null, this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("last_update", lastUpdateTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_reminders, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload when reminders were changed after the last update of this list
        if (Preferences.getLong("PreferenceTags.LAST_REMINDERS_UPDATE", 0L) > lastUpdateTime) {
            items = null;
            reminderFlags = new HashMap<>();
            load();
        }
    }

    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        emptyView = v.findViewById(R.id.empty);
        loadingView = v.findViewById(R.id.loading);
        backgroundView = (ImageViewTv5) v.findViewById(R.id.background);
        v.findViewById(R.id.start_exploring).setOnClickListener(this);

        // Sets whatever image ImageHolder holds now; if it was empty, BackgroundUpdateRunnable
        // sets it again once loader 52 finishes.
        backgroundView.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
        emptyView.setVisibility(View.GONE);
        // Called before a reminder action loads: hides the empty state and shows the loading view.
        loadingView.setVisibility(View.VISIBLE);
    }

    protected SimpleListAdapter<Reminder> createReminderAdapter(ArrayList<Reminder> items) {
        // Keeps the adapter reference and hands it the shared flag map.
        reminderAdapter = new ReminderAdapter2(items, this, reminderFlags);
        return reminderAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reminderAdapter = null;
    }

    @Override
    protected int getLoaderId() {
        return 51;
    }

    @Override
    public void showActionBar() {
        super.showActionBar();
        // Null items count as empty here, so the empty view shows when nothing has loaded.
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        super.onEmptyStateChanged(isEmpty);
        updateListVisibility();
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle object) {
        // Id 27 is a finished reminder action: record the time and queue a full reset and reload.
        // Id 52 is the background image: queue a redraw. Both are posted to handler, and the base
        // class still gets every result.
        if (loader.getId() == 27) {
            lastUpdateTime = System.currentTimeMillis();
            handler.post(new ReminderStateClearRunnable(this));
        } else if (loader.getId() == 52) {
            handler.post(new BackgroundUpdateRunnable(this));
        }
        super.handleLoaderResult(loader, object);
    }

    final void resetReminderState() {
        items = null;
        reminderFlags.clear();
        load();
    }

    @Override
    public void onChunkLoaded(int totalItems, List<Reminder> loadedItems) {
        super.onChunkLoaded(totalItems, loadedItems);
        lastUpdateTime = System.currentTimeMillis();
        updateListVisibility();
        updateReminderFlags(loadedItems);
    }

    protected void updateReminderFlags(List<Reminder> reminders) {
        for (Reminder reminder : reminders) {
            // A listed reminder's own event is always flagged true, while further events take
            // their own flag. The same id can appear more than once, and the last write wins: if
            // event X is marked true and a later further event X has no reminder, X ends false.
            reminderFlags.put(reminder.getEvent().getId(), true);
            List<FurtherEvent> furtherEvents = reminder.getFurtherEvents();
            for (FurtherEvent event : furtherEvents) {
                reminderFlags.put(event.getEvent().getId(), event.hasReminder());
            }
        }
        // Refreshes the rows so they reflect the new flags; skipped when the list or its adapter
        // isn't there yet.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    protected void updateListVisibility() {
        // Only a loaded, empty list shows the empty view; null items keep the list visible, unlike
        // showActionBar.
        if (items != null && items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_exploring) {
            sendIntent(new Intent(PageNames.channelsPage));
        } else if (v.getId() == R.id.set_reminder) {
            // The action code goes into the loader options unchanged: 6 sets a reminder, 1 removes
            // it.
            sendReminderAction(v, 6);
        } else if (v.getId() == R.id.remove_reminder) {
            sendReminderAction(v, 1);
        }
    }

    protected void sendReminderAction(View v, int action) {
        // The button's tag must hold the row's Event; a null tag does nothing, and any other tag
        // type fails the cast.
        Event reminderEvent = (Event) v.getTag();
        if (reminderEvent != null) {
            requestReminderUpdate(action, reminderEvent);
        }
    }

    private void requestReminderUpdate(int action, Event event) {
        Bundle options = new Bundle();
        options.putString("channel", event.getChannelId());
        options.putString("event", event.getId());
        options.putInt("action", action);
        // restartLoader replaces any action still loading under id 27.
        hideActionBar();
        getLoaderManager().restartLoader(27, options, this).forceLoad();
    }
}
