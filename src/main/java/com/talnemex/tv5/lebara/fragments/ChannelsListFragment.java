/*
 * Lists channels, filtered by genre, search query or favorites (loader 20), and adds their events
 * chunk by chunk. Each loaded chunk goes to loadChannelDetails, which starts loader 3 for those
 * channel ids. While one request is running, later chunks wait in pendingChannels, and after a
 * final result PendingChannelsRunner takes the next chunk or clears loading. Events go into an
 * EventIndex that is also passed to the adapter, and they appear after notifyDataSetChanged.
 * Language changes, a newer favorites update and genre broadcasts clear the index, the queue and
 * the items, then reload.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.adapters.ChannelAdapter2;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageCheckFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ChannelsListFragment extends LightFontListFragment<Channel> implements LanguageChangeListener {

    protected Genre genre;
    /**
     * 2 is the default. 20 is treated as favorites for the title, the empty view, the refresh on
     * resume and tracking.
     */
    protected int loaderId = 2;

    private String query;

    private EventIndex channelCache;
    /**
     * Time of the last loaded chunk, compared in onResume with the stored favorites update time.
     */
    private long lastUpdate;
    private View emptyView;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList<Channel> items) {
        return createChannelAdapter(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu, with its program grid entry, is used only on phones.
        setHasOptionsMenu(!isTablet());
        final Bundle args = getArguments();
        if (args != null) {
            loaderId = args.getInt("loader_id", 2);
            genre = args.getParcelable("genre");
            query = args.getString("query");
        }
        // Saved state overrides the arguments, and the saved events refill the index.
        if (savedInstanceState != null) {
            loaderId = savedInstanceState.getInt("loader_id", loaderId);
            genre = savedInstanceState.getParcelable("genre");
            query = savedInstanceState.getString("query");
            lastUpdate = savedInstanceState.getLong("last_update");

            final ArrayList<Event> events = savedInstanceState.getParcelableArrayList("events");
            if (events != null) {
                channelCache = new EventIndex(events);
            }

        }
        if (channelCache == null) {
            channelCache = new EventIndex(new ArrayList<Event>());
        }
        // Title order: genre name, then query, then favorites for loader 20. An empty result falls
        // back to the all-channels string.
        if (genre != null) {
            title = genre.getName();
        } else if (!TextUtils.isEmpty(query)) {
            title = query;
        } else if (loaderId == 20) {
            title = getString(R.string.favorites);
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.all_channels);
        }
        // On tablets, category-menu broadcasts retarget this list through GenreChangeReceiver.
        if (hasCategoriesMenu()) {
            final IntentFilter filter = new IntentFilter("FragmentCategoriesMenu.INTENT_ACTION");
            registerReceiver(new GenreChangeReceiver(this), filter);
        }
    }

    protected void onGenreChanged() {
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);
        listeners.add(new LanguageCheckFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("loader_id", loaderId);
        outState.putString("query", query);
        outState.putParcelable("genre", genre);
        outState.putParcelableArrayList("events", channelCache.getAllEvents());
        outState.putLong("last_update", lastUpdate);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tag lookup keeps a recreated fragment from adding a second categories menu.
        if (hasCategoriesMenu() && getChildFragmentManager().findFragmentByTag("fr_tag_FragmentCategoriesMenu") == null) {
            getChildFragmentManager().beginTransaction().add(new FragmentCategoriesMenu(), "fr_tag_FragmentCategoriesMenu").commit();
        }
    }

    @Override
    public void onLanguageChanged() {
        channelCache.clear();
        pendingChannels.clear();
        // Clearing loading lets the reload start a new loader 3 request instead of queuing behind
        // the old one.
        loading = false;
        items = null;
        load();
    }

    protected boolean hasCategoriesMenu() {
        return isTablet();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is built only once items exist, and onChunkLoaded invalidates it after each
        // chunk so that it appears.
        if (items != null && !items.isEmpty() && !isTablet()) {
            inflater.inflate(R.menu.program_grid, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.program_grid) {
            final Intent intent = new Intent(PageNames.programGridPage);

            intent.putExtra("loader_id", getLoaderId());
            intent.putExtra("filter", createLoaderArgs());
            intent.putExtra("channels", items);
            intent.putExtra("title", title);

            sendIntent(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channels, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (loaderId == 20) {
            final long lastUpdate = Preferences.getLong("PreferenceTags.LAST_FAVORITES_UPDATE", 0);
            // If favorites were changed after the last chunk loaded, the stored time is newer and
            // the whole list reloads.
            if (lastUpdate > this.lastUpdate) {
                channelCache.clear();
                pendingChannels.clear();
                loading = false;
                items = null;
                load();
            }
        }
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        emptyView = root.findViewById(R.id.empty);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (loader.getId() == 3) {
            // events for the requested channels
            final ArrayList<Event> events = data.getParcelableArrayList("items");
            if (events != null && !events.isEmpty()) {
                handler.post(new ChannelsAppendRunner(this, events));
            }
            // A temporary result returns here without calling super. loading stays true and the
            // queue is not advanced until the final result arrives.
            if (data.getBoolean("is_temporary_result", false)) {
                return;
            } else {
                handler.post(new PendingChannelsRunner(this));
            }
        }
        super.handleLoaderResult(loader, data);
    }

    @Override
    public void load() {
        // Favorites leave the empty view to onEmptyStateChanged.
        if (isReadyToLoad() && loaderId != 20) {
            emptyView.setVisibility(View.GONE);
        }
        super.load();
    }

    @Override
    protected Bundle createLoaderArgs() {
        final Bundle args = new Bundle();
        if (genre != null) {
            args.putString("genre", genre.getId());
        }
        if (query != null) {
            args.putString("query", query);
        }
        return args;
    }

    @Override
    protected int getLoaderId() {
        return loaderId;
    }

    /**
     * Runs on the handler and redraws all rows, since any channel may have gained events.
     */
    final void applyChannels(ArrayList<Event> events) {
        channelCache.addEvents(events);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    protected SimpleListAdapter<Channel> createChannelAdapter(ArrayList<Channel> channels) {
        return new ChannelAdapter2(channels, !isTablet(), channelCache);
    }

    /**
     * loading is true while a loader 3 request runs. pendingChannels holds chunks in arrival
     * order.
     */
    boolean loading;
    Queue<List<Channel>> pendingChannels = new LinkedList<>();

    void loadChannelDetails(List<Channel> channels) {
        // On every device, a null or empty chunk does nothing.
        if (isTablet() || channels != null) {
            if (channels == null || channels.size() == 0)
                return;
            if (!loading) {
                loading = true;
                final Bundle loaderArgs = new Bundle();
                final ArrayList<String> ids = new ArrayList<>();
                for (Channel c : channels) {
                    final String id = c.getId();
                    // Channels with empty ids are skipped, but the request still starts when none
                    // remain.
                    if (!TextUtils.isEmpty(id))
                        ids.add(id);
                }
                loaderArgs.putStringArrayList("ids", ids);
                getLoaderManager().restartLoader(3, loaderArgs, this).forceLoad();
            } else {
                pendingChannels.offer(channels);
            }
        }
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        super.onEmptyStateChanged(empty);
        // The empty view is shown only for an empty favorites list.
        if (loaderId == 20 && empty) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChunkLoaded(int position, List<Channel> result) {
        super.onChunkLoaded(position, result);
        // Read by onResume to detect favorites changed after this load.
        lastUpdate = System.currentTimeMillis();
        loadChannelDetails(result);
        getBaseActivity().supportInvalidateOptionsMenu();
    }

}
