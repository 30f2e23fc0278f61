/*
 * Shows the user's channel list under a row of frequent channels, with events for the channels
 * taken from a shared EventIndex. On activity creation it starts loader 45 for frequent channels
 * and, if the image cache has no "main_bg", loader 52 for the background. The main list (loader
 * 20) waits until frequent channels are set and the view width is known. Each loaded chunk of
 * channels leads to an event request on loader 3, one at a time: chunks that arrive during a
 * request wait in pendingChannels, and PendingChannelsTask passes them on after each final result.
 * Results are applied by runnables posted to the handler, and onResume starts over when the saved
 * favourites timestamp is newer than the last chunk load.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.adapters.ChannelRowsAdapter;
import com.talnemex.tv5.lebara.adapters.MyChannelsAdapter;
import com.talnemex.tv5.lebara.adapters.TitleAdapter;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MyChannelsFragment extends SelectableListFragment<Channel> implements View.OnClickListener {

    /**
     * Shared with both adapters; it is restored from saved events or created empty, so it is set
     * after onCreate.
     */
    private EventIndex channelEvents;
    private ArrayList<Channel> frequentChannels;
    private View loadingView;
    private View emptyView;
    ImageViewTv5 background;
    /**
     * Time of the last loaded chunk, in milliseconds; onResume compares it with the saved
     * favourites update time.
     */
    private long lastUpdate;
    /**
     * Chunks that wait while an event request is running; loadChannelDetails fills it and
     * PendingChannelsTask takes from it.
     */
    Queue<List<Channel>> pendingChannels = new LinkedList<>();
    /**
     * True while an event request on loader 3 is outstanding; it is cleared when the queue is
     * found empty after a final result, or by the reset in onResume.
     */
    boolean loading;
    /**
     * View width in pixels, 0 until measured; ChannelRowsAdapter receives it and isReadyToLoad
     * requires it.
     */
    int width;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList items) {
        return createChannelAdapter(items);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Passes the untyped loader callback to the typed handler by casting the data to Bundle.
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.frequentChannels = savedInstanceState.getParcelableArrayList("frequent");
            this.lastUpdate = savedInstanceState.getLong("last_update");
            ArrayList<Event> events = savedInstanceState.getParcelableArrayList("events");
            if (events != null) {
                this.channelEvents = new EventIndex(events);
            }
        }
        // Also covers a saved state that has no events, so channelEvents is never left null.
        if (channelEvents == null) {
            this.channelEvents = new EventIndex(new ArrayList<Event>());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("last_update", lastUpdate);
        outState.putParcelableArrayList("frequent", frequentChannels);
        outState.putParcelableArrayList("events", channelEvents.getAllEvents());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (frequentChannels == null) {
            // Frequent channels are needed before isReadyToLoad lets the main list load; forceLoad
            // makes the restarted loader fetch right away.
            getLoaderManager().restartLoader(45, null, this).forceLoad();
        }
        // The background is fetched only when the image cache has nothing for "main_bg".
        if (ImageHolder.getInstance().getImage("main_bg").isEmpty()) {
            getLoaderManager().restartLoader(52, null, this).forceLoad();
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            if (loader.getId() == 45) {
                frequentChannels = data.getParcelableArrayList("items");
                // Posting load lets the gated main list start now that frequent channels are set.
                handler.post(new MyChannelsRefreshTask(this));
            } else if (loader.getId() == 3) {
                ArrayList<Event> events = data.getParcelableArrayList("items");
                // Null or empty event batches are not posted.
                if (events != null && !events.isEmpty()) {
                    handler.post(new ChannelsLoadedTask(this, events));
                }
                // A temporary result has its events shown but leaves the queue alone, so loading
                // stays true until the final result arrives.
                if (data.getBoolean("is_temporary_result", false)) {
                    return;
                }
                // On a final result, the next queued chunk is handed on, or loading is cleared
                // when the queue is empty.
                handler.post(new PendingChannelsTask(this));
            } else if (loader.getId() == 52) {
                handler.post(new ChannelsBackgroundTask(this));
            }
        }
        // The parent handler runs for every loader id, including results with null data.
        super.handleLoaderResult(loader, data);
    }

    @Override
    protected int getSelectionLoaderId() {
        return 56;
    }

    @Override
    protected Bundle buildArguments(HashSet<String> ids) {
        // Marks the ids as "channels" and copies the set into a list, because a Bundle stores
        // string lists rather than sets.
        final Bundle args = new Bundle();
        args.putString("type", "channels");
        args.putStringArrayList("ids", new ArrayList<>(ids));
        return args;
    }

    /**
     * Called from ChannelsLoadedTask; the new events are merged into the index that both adapters
     * read, and then the recycler's top-level adapter is notified.
     */
    final void updateEvents(ArrayList<Event> events) {
        channelEvents.addEvents(events);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_channels, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Width is reset before super.onViewCreated, so isReadyToLoad stays false until this new
        // view has been measured.
        width = 0;
        super.onViewCreated(view, savedInstanceState);
        background = (ImageViewTv5) view.findViewById(R.id.background);
        background.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        // Before the first layout the width is 0, so WidthLayoutListener records it later and
        // starts the load.
        if (view.getWidth() > 0) {
            width = view.getWidth();
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new WidthLayoutListener(this, view));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final long lastSavedUpdate = Preferences.getLong("PreferenceTags.LAST_FAVORITES_UPDATE", 0L);
        // Favourites changed since the last chunk (for example, saved 1000 against lastUpdate
        // 900): events, the queue and loading are reset, and items are dropped so load() starts
        // over. On a first run, with both values at 0, nothing reloads.
        if (lastSavedUpdate > lastUpdate) {
            channelEvents.clear();
            pendingChannels.clear();
            loading = false;
            items = null;
            load();
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        emptyView = view.findViewById(R.id.empty);
        loadingView = view.findViewById(R.id.loading);
        view.findViewById(R.id.start_exploring).setOnClickListener(this);
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
        // Switches to the loading state: the spinner shows and the empty view hides.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isReadyToLoad() {
        return super.isReadyToLoad() && frequentChannels != null && width > 0;
    }

    @Override
    public void showActionBar() {
        super.showActionBar();
        // The empty view shows only when the list and the frequent channels are both missing or
        // empty.
        if ((items == null || items.isEmpty()) && (frequentChannels == null || frequentChannels.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        super.onEmptyStateChanged(isEmpty);
        reloadSelection();
    }

    @Override
    public void onChunkLoaded(int offset, List<Channel> chunk) {
        super.onChunkLoaded(offset, chunk);
        // Stamping the time here stops onResume from reloading data that was just fetched.
        lastUpdate = System.currentTimeMillis();
        reloadSelection();
        // Each new chunk gets its channels' events requested.
        loadChannelDetails(chunk);
    }

    // Only one event request runs at a time; further chunks wait in the queue.
    void loadChannelDetails(List<Channel> channels) {
        // Null or empty chunks are ignored.
        if ((isTablet() || channels != null) && channels != null && channels.size() != 0) {
            if (!loading) {
                loading = true;
                final Bundle args = new Bundle();
                final ArrayList<String> ids = new ArrayList<>();
                for (Channel channel : channels) {
                    final String id = channel.getId();
                    // Channels without an id are left out of the request.
                    if (!TextUtils.isEmpty(id)) {
                        ids.add(id);
                    }
                }
                args.putStringArrayList("ids", ids);
                getLoaderManager().restartLoader(3, args, this).forceLoad();
            } else {
                pendingChannels.offer(channels);
            }
        }
    }

    protected void reloadSelection() {
        // Expects items and frequentChannels to be non-null.
        final boolean empty = this.items.isEmpty() && frequentChannels.isEmpty();
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> inner) {
        // Wraps the list in a titled header and, when there are frequent channels, in
        // ChannelRowsAdapter as well, which is also stored in this.adapter.
        WrapperAdapter adapter = new TitleAdapter(inner, R.layout.item_simple_title, getString(R.string.favourite_channels));
        if (!frequentChannels.isEmpty()) {
            this.adapter = new ChannelRowsAdapter(adapter, frequentChannels, channelEvents, width);
            adapter = this.adapter;
        }
        return adapter;
    }

    protected SimpleListAdapter<Channel> createChannelAdapter(ArrayList<Channel> channels) {
        // The list adapter reads the same EventIndex, so updateEvents reaches it too.
        return new MyChannelsAdapter(channels, channelEvents, this);
    }

    @Override
    protected int getLoaderId() {
        return 20;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_exploring) {
            // The empty state's start-exploring button opens the channels page.
            sendIntent(new Intent(PageNames.channelsPage));
        }
    }
}
