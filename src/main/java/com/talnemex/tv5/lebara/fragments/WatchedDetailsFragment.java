/*
 * Base for the full-list watched pages. Subclasses supply the title and loader id, and this class
 * shows the items through a WatchedAdapter over the main background image. As chunks arrive it
 * switches between the list and an empty view, and it fetches the background image when the cache
 * is empty. It keeps a last update time so it can refetch on resume. Its reset stamps the shared
 * LAST_WATCH preference, which makes the history page and other watched pages refetch when they
 * next resume.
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
import com.talnemex.tv5.lebara.adapters.WatchedAdapter;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class WatchedDetailsFragment extends SelectableListFragment<WatchInfo> implements View.OnClickListener {
    private View emptyView;
    ImageViewTv5 backgroundView;
    /**
     * Time of the last loaded chunk or empty-state change. It is kept across recreation and
     * compared with LAST_WATCH in onResume.
     */
    private long lastUpdate;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList<WatchInfo> data) {
        return createDataSource(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            lastUpdate = savedInstanceState.getLong("last_update");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The background is fetched only when the cached image is empty. The result is applied
        // through WatchedBackgroundRunnable.
        if (ImageHolder.getInstance().getImage("main_bg").isEmpty()) {
            getLoaderManager().restartLoader(52, null, this).forceLoad();
        }
    }

    /**
     * Stamps LAST_WATCH with the current time after the parent reset. Any page whose lastUpdate is
     * older than this refetches on its next resume.
     */
    @Override
    protected void resetAndLoad() {
        super.resetAndLoad();
        Preferences.putLong("PreferenceTags.LAST_WATCH", System.currentTimeMillis());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putLong("last_update", lastUpdate);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watched_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backgroundView = (ImageViewTv5) view.findViewById(R.id.background);
        backgroundView.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        emptyView = view.findViewById(R.id.empty);
        view.findViewById(R.id.start_exploring).setOnClickListener(this);
    }

    /**
     * Only the background result is handled here. Every result, including one with null data, is
     * still passed to the parent.
     */
    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            if (loader.getId() == 52) {
                handler.post(new WatchedBackgroundRunnable(this));
            }
        }
        super.handleLoaderResult(loader, data);
    }

    @Override
    protected int getSelectionLoaderId() {
        return 57;
    }

    protected SimpleListAdapter<WatchInfo> createDataSource(ArrayList<WatchInfo> data) {
        return new WatchedAdapter(data, this);
    }

    @Override
    protected Bundle buildArguments(HashSet<String> ids) {
        Bundle args = new Bundle();
        args.putStringArrayList("ids", new ArrayList<>(ids));
        return args;
    }

    /**
     * Runs after the parent has handled the chunk, so reloadSelection sees the updated items when
     * it switches views.
     */
    @Override
    public void onChunkLoaded(int offset, List<WatchInfo> items) {
        super.onChunkLoaded(offset, items);
        lastUpdate = System.currentTimeMillis();
        reloadSelection();
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        super.onEmptyStateChanged(empty);
        lastUpdate = System.currentTimeMillis();
        reloadSelection();
    }

    /**
     * Clears items and calls load when LAST_WATCH is newer than the last update. Example:
     * lastUpdate 1000 and LAST_WATCH 2000 reload, while equal values do not.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lastUpdate < Preferences.getLong("PreferenceTags.LAST_WATCH", 0L)) {
            this.items = null;
            load();
        }
    }

    /**
     * Does nothing while items is null, so neither view changes before a load has finished.
     * Otherwise it shows exactly one of the list and the empty view.
     */
    protected void reloadSelection() {
        if (items != null) {
            if (items.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Start exploring opens the movies page here, while the history page opens the home page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_exploring) {
            sendIntent(new Intent(PageNames.moviesPage));
        }
    }
}
