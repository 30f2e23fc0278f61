/*
 * Abstract list fragment that keeps its items across recreation, shows them in a RecyclerView and,
 * unless a subclass turns this off, fetches them in chunks through an IncrementalAdapter tied to
 * the loader id. onViewCreated binds the list and then calls load. load wraps the shared items
 * list in the subclass adapter and either sets it directly or, for a list that is not yet
 * complete, wraps it in an incremental adapter and starts loading. While the first chunk is
 * pending, the list is hidden and the host shows loading. The first chunk or an empty-state report
 * makes it visible again and detaches this fragment from that callback.
 */
package com.talnemex.tv5.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv.resources.LayoutRes2;
import com.talnemex.tv5.adapter.ChunkListener;
import com.talnemex.tv5.adapter.EmptyStateListener;
import com.talnemex.tv5.adapter.IncrementalAdapter;
import com.talnemex.tv5.adapter.ItemsAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListFragment<T extends Parcelable> extends ContentFragment implements ChunkListener<T>, EmptyStateListener {
    /**
     * Shared with the adapter built in load; it is restored from saved state and stays null until
     * load or restore sets it.
     */
    public ArrayList<T> items;
    public RecyclerView recyclerView;

    protected abstract int getLoaderId();

    protected abstract ItemsAdapter<T> createItemLoader(ArrayList<T> items);

    private IncrementalAdapter<T> itemLoader;
    /**
     * Becomes true once the empty-state callback fires; after that, load sets the plain adapter
     * with no incremental loading.
     */
    private boolean complete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reusing the restored list, plus the complete flag, lets load avoid refetching what
            // was already shown.
            items = savedInstanceState.getParcelableArrayList("items");
            complete = savedInstanceState.getBoolean("complete");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("items", items);
        outState.putBoolean("complete", complete);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        load();
    }

    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(IdResources.list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The incremental adapter is tied to this view; load builds a new one for the next view.
        itemLoader = null;
    }

    protected void scheduleReload() {
        // Runs load later through the handler instead of calling it directly.
        handler.post(new ItemListReloadTask(this));
    }

    public void load() {
        // Before the view exists, recyclerView is not bound, so loading would fail.
        if (!isReadyToLoad())
            return;

        if (items == null) {
            // Items being null means a fresh start, so the previous incremental adapter is
            // unhooked and can no longer call back into this fragment.
            if (itemLoader != null) {
                itemLoader.setChunkListener(null);
                itemLoader.setEmptyStateListener(null);
            }
            items = new ArrayList<T>();
        }

        // Example: a restored list of 5 items shows the list at once; an empty list under
        // incremental loading hides it and shows host loading until the first chunk arrives.
        if (items.isEmpty() && supportsIncrementalLoading()) {
            complete = false;
            hideActionBar();
        } else {
            showActionBar();
        }

        final ItemsAdapter<T> itemLoader = createItemLoader(items);
        if (complete || !supportsIncrementalLoading()) {
            setListAdapter(itemLoader);
        } else {
            this.itemLoader = createIncrementalAdapter(itemLoader);
            this.itemLoader.setEmptyStateListener(this);
            this.itemLoader.setChunkListener(this);
            setListAdapter(this.itemLoader);
            // Only triggers a fetch when the wrapped list has no items.
            this.itemLoader.loadIfEmpty();
        }
    }

    protected IncrementalAdapter<T> createIncrementalAdapter(ItemsAdapter<T> itemLoader) {
        // The loader manager, getLoaderId and createLoaderArgs determine which loader the wrapper
        // drives.
        return new IncrementalAdapter<T>(itemLoader, getLoaderManager(), getLoaderId(), createLoaderArgs(), LayoutRes2.item_incremental_loading, 20);
    }

    protected boolean supportsIncrementalLoading() {
        return true;
    }

    protected boolean isReadyToLoad() {
        return isViewCreated();
    }

    protected Bundle createLoaderArgs() {
        return new Bundle();
    }

    private void setListAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(decorateAdapter(adapter));
    }

    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        return adapter;
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
        // Relies on bindViews having run; calling this before onViewCreated throws.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showActionBar() {
        super.showActionBar();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChunkLoaded(int count, List<T> loaded) {
        showActionBar();
        // Detaching after the first chunk stops later chunks from repeating this callback.
        itemLoader.setChunkListener(null);
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        showActionBar();
        // Marks the list complete so the next load, for example after recreation, uses the plain
        // adapter.
        complete = true;
        itemLoader.setEmptyStateListener(null);
    }
}
