/*
 * Lists watched movies, events and channels in one recycler view, choosing a layout per entry and
 * a matching holder type for it. Layout resource ids serve directly as view types, so
 * createViewHolder and onBindViewHolder switch on the same values getItemViewType returns. Every
 * holder shares one weak reference to the fragment that manages removal selection.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;

import java.lang.ref.WeakReference;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WatchedAdapter extends SimpleListAdapter<WatchInfo> {

    /**
     * Shared with EventWatchedHolder; the default locale is read once when the class loads.
     */
    static final Format dateFormat = new SimpleDateFormat("LLLL d, H:mm", Locale.getDefault());

    private final WeakReference<SelectableListFragment> fragmentRef;

    public WatchedAdapter(List<WatchInfo> items, SelectableListFragment fragment) {
        super(items, 0);
        this.fragmentRef = new WeakReference<SelectableListFragment>(fragment);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        if (viewType == R.layout.item_watched_movie) {
            return new MovieWatchedHolder(view, fragmentRef);
        } else if (viewType == R.layout.item_watched_event) {
            return new EventWatchedHolder(view, fragmentRef);
        } else if (viewType == R.layout.item_watched_channel) {
            return new ChannelWatchedHolder(view, fragmentRef);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WatchInfo watchInfo = getItem(position);

        // Re-derives the type from the item so the cast matches the holder created for that type.
        switch (getItemViewType(position)) {
            case R.layout.item_watched_channel:
                ((ChannelWatchedHolder) holder).bind(watchInfo);
                break;
            case R.layout.item_watched_event:
                ((EventWatchedHolder) holder).bind(watchInfo);
                break;
            case R.layout.item_watched_movie:
                ((MovieWatchedHolder) holder).bind(watchInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Returns its argument unchanged, since the view types here are already layout ids.
     */
    @Override
    protected int getLayoutId(int itemId) {
        return itemId;
    }

    /**
     * Checks movie before event, so an entry with both set uses the movie layout; an entry with
     * neither is treated as a channel.
     */
    @Override
    public int getItemViewType(int position) {
        WatchInfo watchInfo = getItem(position);

        if (watchInfo.getMovie() != null) {
            return R.layout.item_watched_movie;
        } else if (watchInfo.getEvent() != null) {
            return R.layout.item_watched_event;
        } else {
            return R.layout.item_watched_channel;
        }
    }
}
