/*
 * Shows the items of a chunk-accepting adapter followed by a loading row, and fetches further
 * pages through a LoaderManager as the user nears the end. Binding a row close to the end starts a
 * loader with offset and limit arguments. When it finishes, the returned items are appended to the
 * wrapped adapter and listeners are told. The end is marked when the page was the last one or came
 * back empty. The loading and endReached flags gate new requests and decide whether the extra row
 * is counted.
 */
package com.talnemex.tv5.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.interfaces.IPagination;
import com.talnemex.tv5.utils.FullSpanSizeLookup;
import com.talnemex.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper which allows to add incremental support for underlying adapter
 */
public class IncrementalAdapter<T extends Parcelable> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                                                      implements LoaderManager.LoaderCallbacks
{
    private final LoaderManager loaderManager;
    private final int loaderId;
    private final int pageSize;
    private final Bundle extraArgs;
    private final ItemsAdapter<T> adapter;

    /**
     * Once true, the loading row is dropped from the count and binding no longer requests pages.
     */
    private boolean endReached = false;
    /**
     * Set while a loader runs, so binding near the end does not start a second request.
     */
    private boolean loading = false;

    private ChunkListener<T> chunkListener;
    private EmptyStateListener emptyStateListener;
    /**
     * Serves both as the view type of the loading row and as the layout resource inflated for it.
     */
    private final int loadingViewType;

    public IncrementalAdapter(ItemsAdapter<T> adapter, LoaderManager loaderManager, int loaderId,
                              Bundle extraArgs, int loadingViewType) {
        // Default page size is 20 items.
        this(adapter, loaderManager, loaderId, extraArgs, loadingViewType, 20);
    }

    public IncrementalAdapter(ItemsAdapter<T> adapter, LoaderManager loaderManager, int loaderId,
                              Bundle extraArgs, int loadingViewType, int pageSize) {
        this.adapter = adapter;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
        this.loadingViewType = loadingViewType;
        this.extraArgs = (extraArgs == null) ? new Bundle() : extraArgs;
        this.pageSize = pageSize;

        // Stable IDs are enabled only when the wrapped adapter has them. The loading row then gets
        // its own fixed ID.
        if (adapter.hasStableIds()) {
            super.setHasStableIds(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder loadingViewHolder;
        if (viewType == getLoadingViewType()) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(getLoadingViewType(), parent, false);
            loadingViewHolder = new LoadingViewHolder(loadingView);
        } else {
            loadingViewHolder = adapter.onCreateViewHolder(parent, viewType);
        }
        return loadingViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Prefetch threshold example: with 20 items, binding position 15 gives 20 - 15 = 5 and
        // starts the next page. The loading row itself (position 20) gives 0 and also qualifies.
        if (!loading && !endReached && (adapter.getItemCount() - position <= 5)) {
            loading = true;
            startLoading();
        }
        // Item rows keep the same position in the wrapped adapter because the loading row always
        // comes after them.
        if (getItemViewType(position) != getLoadingViewType()) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    protected int getLoadingViewType() {
        return loadingViewType;
    }

    @Override
    public int getItemCount() {
        // Counts one extra row for the loading indicator until the end is reached.
        return adapter.getItemCount() + (endReached ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= adapter.getItemCount() ? getLoadingViewType() : adapter.getItemViewType(position);
    }

    public void setEmptyStateListener(EmptyStateListener emptyStateListener) {
        this.emptyStateListener = emptyStateListener;
    }

    public void setChunkListener(ChunkListener<T> chunkListener) {
        this.chunkListener = chunkListener;
    }

    @Override
    public long getItemId(int position) {
        return position >= adapter.getItemCount() ? IdResources.loading : adapter.getItemId(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on the wrapped adapter too lets its item notifications reach the list
        // unshifted. Positions match because the loading row is last.
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {
        // Loader creation is delegated to the object returned by TvApplication.showHudNow(),
        // passing the same id and args.
        return TvApplication.showHudNow().createLoader(id, TvApplication.showHudNow(), args);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (Bundle) data);
    }

    public void handleLoadResult(Loader<Bundle> loader, Bundle data) {
        AppLog.debug("Incremental", "on load finished");
        // The non-short-circuit & still calls hasItems for null data, which hasItems handles by
        // returning false.
        final boolean result = (data != null) & hasItems(data);

        if (result) {
            // Items are added before isLastChunk runs, so the offset it compares against already
            // includes this page.
            deliverChunk(data, loader);
            if (isLastChunk(data)) {
                markEndReached();
            }
        } else {
            markEndReached();
        }
        loading = false;
        // The loader is destroyed after each page, so the next startLoading creates a fresh one
        // through restartLoader.
        loaderManager.destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanSizeLookup.markFullSpan(recyclerView, getLoadingViewType());
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Notifies this adapter first so the loading row disappears, then reports whether the wrapped
     * list ended up empty.
     */
    protected void markEndReached() {
        endReached = true;
        notifyDataSetChanged();
        if (emptyStateListener != null) {
            emptyStateListener.onEmptyStateChanged(adapter.getItemCount() == 0);
        }
        adapter.notifyDataSetChanged();
    }

    protected void startLoading() {
        loading = true;
        // endReached is cleared so the loading row is counted again while this page loads.
        endReached = false;
        AppLog.debug("Incremental", "start incremental loading");
        // forceLoad makes the restarted loader fetch now instead of relying on any earlier result.
        loaderManager.restartLoader(loaderId, buildLoaderArgs(), this).forceLoad();
    }

    public Bundle buildLoaderArgs() {
        final Bundle args = new Bundle();
        args.putAll(extraArgs);
        // The offset is the wrapped adapter's current count, so after 40 items the next request
        // asks for offset 40 with limit pageSize.
        args.putInt("offset", getOffset());
        args.putInt("limit", pageSize);
        return args;
    }

    public boolean hasItems(Bundle data) {
        if (data != null) {
            List list = data.getParcelableArrayList(getResultKey());
            return list != null && !list.isEmpty();
        }
        return false;
    }

    public void deliverChunk(Bundle chunk, Loader<Bundle> loader) {
        if (chunk != null) {
            final ArrayList<T> chunkItems = chunk.getParcelableArrayList(getResultKey());
            addItems(chunkItems, chunk);
            if (chunkListener != null) {
                AppLog.debug("Incremental", "on chunk loaded");
                chunkListener.onChunkLoaded(loader.getId(), chunkItems);
            }
        }
    }

    public boolean isLastChunk(Bundle chunk) {
        final IPagination pagination = chunk.getParcelable("meta");
        // With pagination meta and a non-zero total, loading ends once the offset reaches that
        // total: with total 45 and page size 20, it ends after the third page at offset 45.
        // Otherwise, a missing list or a page whose size differs from pageSize ends loading, for
        // example 13 items with pageSize 20.
        return (pagination != null && pagination.getTotalCount() != 0) ?
               (pagination.getTotalCount() <= getOffset()) :
               (chunk.getParcelableArrayList(getResultKey()) == null || chunk.getParcelableArrayList(getResultKey()).size() != pageSize);
    }

    public void loadIfEmpty() {
        // Starts a load only when the wrapped adapter has no items.
        if (adapter != null && adapter.getItemCount() == 0) {
            startLoading();
        }
    }

    protected int getOffset() {
        return adapter.getCount();
    }

    protected void addItems(List<T> items, Bundle meta) {
        adapter.addItems(items, meta);
    }

    /**
     * Key of the item list, used both when checking for items and when delivering them.
     */
    protected String getResultKey() {
        return "items";
    }
}
