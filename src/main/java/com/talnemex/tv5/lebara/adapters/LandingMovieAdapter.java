/*
 * Drives the landing carousel: a row of posters with one expanded detail row placed right after
 * the selected movie's poster, so there is one more row than movies. Selecting a poster moves the
 * expanded row, informs the OnMovieSelectedListener and restarts a ten-second timer. When it
 * fires, AutoScrollTask selects the next movie, wrapping to the first. Favourite toggles go
 * through a loader whose result updates favoriteIds, which the expanded row reads; a
 * NotifyChangeTask then rebinds the rows.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.HighlightsSection;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;

import java.util.ArrayList;
import java.util.HashSet;

public class LandingMovieAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LoaderManager.LoaderCallbacks {
    /**
     * Adapter position of the expanded row; the selected movie's poster sits at selectedPosition -
     * 1. The constructor replaces this initial value.
     */
    private int selectedPosition = 1;
    final ArrayList<Movie> movies;
    /**
     * Reuses the HighlightsSection's set when it has one, so added or removed ids show there too.
     */
    final HashSet<String> favoriteIds;
    /**
     * Bound to the looper of the thread that builds the adapter, which must have one; the timer
     * and rebinds run there.
     */
    private Handler handler = new Handler();
    private Runnable autoScrollTask = new AutoScrollTask(this);
    private final OnMovieSelectedListener listener;
    private final LoaderManager loaderManager;
    private RecyclerView recyclerView;

    public LandingMovieAdapter(HighlightsSection highlightsSection, int selectedPosition,
            OnMovieSelectedListener listener, LoaderManager manager) {
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        loaderManager = manager;
        movies = new ArrayList<>();
        for (Movie item : highlightsSection.getItems()) {
            // keep only items of content type 102
            if (item.describeContents() == 102) {
                movies.add(item);
            }
        }
        if (highlightsSection.getFavorites() == null) {
            favoriteIds = new HashSet<>();
        } else {
            favoriteIds = highlightsSection.getFavorites();
        }
        // Starts the first auto-scroll timer and reports the initial selection.
        refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are layout resource ids, so the view type is inflated directly; any other id
        // yields null.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_landing_movie_expanded) {
            return new ExpandedMovieViewHolder(view);
        } else if (viewType == R.layout.item_landing_movie_poster) {
            return new PosterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == R.layout.item_landing_movie_expanded) {
            ((ExpandedMovieViewHolder) holder).bind(getMovie(position), this);
        } else if (viewType == R.layout.item_landing_movie_poster) {
            ((PosterViewHolder) holder).bind(getMovie(position), this);
        }
    }

    @Override
    public int getItemCount() {
        // One row per movie plus the expanded row; with no movies there is no expanded row, so the
        // count is 0.
        return movies.isEmpty() ? 0 : movies.size() + 1;
    }

    public Movie getMovie(int position) {
        // Rows from the expanded one onward are shifted back by one. With selectedPosition 1 and
        // three movies, positions 0 and 1 both give movie 0, and positions 2 and 3 give movies 1
        // and 2.
        int i = position >= selectedPosition ? position - 1 : position;
        return movies.get(i);
    }

    @Override
    public int getItemViewType(int position) {
        return position == selectedPosition
                ? R.layout.item_landing_movie_expanded : R.layout.item_landing_movie_poster;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    final void selectItem(int position) {
        // position is the clicked poster's adapter position; clicking the poster whose movie is
        // already expanded changes nothing.
        if (selectedPosition - 1 != position) {
            stopAutoScroll();
            // The visible range is captured before the rows change, and used afterwards to decide
            // whether to scroll.
            int start = 0;
            int end = 0;
            if (recyclerView != null && getItemCount() > 1) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    start = lm.findFirstVisibleItemPosition();
                    end = lm.findLastVisibleItemPosition();
                }
            }

            notifyItemRemoved(selectedPosition);
            // Removing the old expanded row shifts the posters after it up by one. A later poster
            // therefore now sits at position, and the new row goes at position, just after it. An
            // earlier poster keeps its place, and the row goes at position + 1. Example: expanded
            // at 1, clicking poster 3 gives 3; expanded at 3, clicking poster 0 gives 1.
            selectedPosition = position > selectedPosition ? position : position + 1;
            notifyItemInserted(selectedPosition);

            if (recyclerView != null) {
                // Scrolls back when the clicked poster was at or before the first visible row, or
                // forward when the new expanded row is at or past the last visible one.
                if (start >= position) {
                    recyclerView.scrollToPosition(position);
                } else if (end > 0 && end <= selectedPosition) {
                    recyclerView.scrollToPosition(selectedPosition);
                }
                // selectItem stopped the timer above, and only refresh reschedules it, so
                // auto-scroll keeps going only while a RecyclerView is attached.
                refresh();
            }

        }
    }

    private void refresh() {
        startAutoScroll();
        notifyListener();
    }

    public void startAutoScroll() {
        stopAutoScroll();
        // 10 * 1000 ms is ten seconds; removing any pending task first keeps at most one queued.
        handler.postDelayed(autoScrollTask, 10 * 1000);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);

    }

    private void notifyListener() {
        if (listener != null && !movies.isEmpty()) {
            // Reports the movie shown in the expanded row, together with that row's position.
            listener.onMovieSelected(getMovie(selectedPosition), selectedPosition);
        }
    }

    public void scrollToNext() {
        // The next poster sits just after the expanded row. Once the expanded row is last
        // (selectedPosition equals movies.size()), selection wraps to poster 0. With three movies,
        // selectedPosition goes 1, 2, 3, then back to 1.
        if (selectedPosition < movies.size()) {
            selectItem(selectedPosition + 1);
        } else {
            selectItem(0);
        }
    }

    void toggleFavorite(String id, int action) {
        // Without a device token the sign-in page is opened instead of starting the loader.
        if (AuthManager.getInstance().hasDeviceToken()) {
            Bundle args = new Bundle();
            args.putString("type", "movies");
            args.putString("id", id);
            args.putInt("action", action);
            // restartLoader replaces any loader running under id 12, and forceLoad starts the
            // request at once.
            loaderManager.restartLoader(12, args, this).forceLoad();
        } else {
            TvApplication.showHudNow().getMessenger().send(new Intent(PageNames.signInPage));
        }
    }

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {
        // The loader is built by the application object from the id and args.
        return TvApplication.showHudNow().createLoader(id, TvApplication.showHudNow(), args);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadResult(loader, (Bundle) data);
    }

    public void onLoadResult(Loader<Bundle> loader, Bundle result) {
        if (result != null) {
            // The result carries the new favourite state, plus a nested "args" bundle whose "id"
            // names the movie.
            boolean isFavorite = result.getBoolean("is_favorites");
            Bundle args = result.getBundle("args");
            if (args != null) {
                String id = args.getString("id");
                if (isFavorite) {
                    favoriteIds.add(id);
                } else {
                    favoriteIds.remove(id);
                }
                // Rebinding is posted to the handler as a later message, not done inside the
                // loader callback.
                handler.post(new NotifyChangeTask(this));
            }
        }

        // The loader is destroyed after every result, a null one included, so each toggle starts a
        // fresh one.
        loaderManager.destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

}
