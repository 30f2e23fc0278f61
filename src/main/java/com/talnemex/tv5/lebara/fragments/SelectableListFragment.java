/*
 * List fragment with multi-selection by string id. The first toggleSelection starts an action mode
 * through the host's ActionModeLauncher; later toggles add or remove ids and update the count
 * shown as the title, and emptying the set ends the mode. The mode's Remove item sends the ids
 * through a subclass-built loader request, and a non-null result clears the items and reloads the
 * list. An optional HeaderAwareAdapter has its header hidden while the mode is active.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.Loader;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.activity.ActionModeLauncher;
import com.talnemex.tv5.lebara.adapters.HeaderAwareAdapter;

import java.util.HashSet;

public abstract class SelectableListFragment<T extends Parcelable> extends LightFontListFragment<T> implements ActionMode.Callback {
    private ActionMode actionMode;
    protected HeaderAwareAdapter adapter; // optional adapter which provides fixed header
    private HashSet<String> selectedIds = new HashSet<>();
    private ActionModeLauncher actionModeLauncher;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If this is null, startActionMode and finishActionMode do nothing.
        actionModeLauncher = findHost(ActionModeLauncher.class);
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            if (loader.getId() == getSelectionLoaderId()) {
                // Only the selection loader triggers a reset; results for other loader ids go
                // straight to the base handler.
                handler.post(new ResetAndLoadRunnable(this));
            }
        }

        super.handleLoaderResult(loader, data);
    }

    protected void resetAndLoad() {
        // reset items
        items = null;
        // and load again
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The header adapter belongs to the old view, and the selection does not outlive it.
        adapter = null;
        selectedIds.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            // Leaving the page ends the mode and drops the selection.
            finishActionMode();
        }
    }

    protected abstract int getSelectionLoaderId();

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(R.string.remove)
                .setIcon(R.drawable.ic_menu_delete)
                .setOnMenuItemClickListener(new RemoveItemsClickListener(this));
        // Returning true lets the mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The Remove item's own click listener does the work, so nothing is handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // finishActionMode also calls this directly; it only clears state and refreshes the list,
        // so running it more than once is harmless.
        actionMode = null;
        selectedIds.clear();
        // show header again
        if (adapter != null) {
            adapter.showHeader();
        } else {
            if (isViewCreated()) {
                // Without a header adapter, the whole list is notified so rows redraw after the
                // selection is cleared.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    void removeSelection() {
        // start loading
        Bundle args = buildArguments(selectedIds);
        hideActionBar();
        finishActionMode();
        getLoaderManager()
                .restartLoader(getSelectionLoaderId(), args, this)
                .forceLoad();
    }

    /**
     * Starts action mode with the current selection count as title.
     */
    protected void startActionMode() {
        if (actionMode == null && actionModeLauncher != null) {
            // The title starts at the set size, which is 1 when called from the first
            // toggleSelection.
            actionMode = actionModeLauncher.start(this);
            actionMode.setTitle(String.valueOf(selectedIds.size()));

            // hide header
            if (adapter != null) {
                adapter.hideHeader();
            }
        }
    }

    /**
     * Finishes action mode, e.g. when the last item is un-selected
     * or the page becomes invisible.
     */
    protected void finishActionMode() {
        if (actionMode != null && actionModeLauncher != null) {
            actionModeLauncher.finish();
            onDestroyActionMode(actionMode);
        }
    }

    public void toggleSelection(String id) {
        if (actionMode == null) {
            selectedIds.add(id);
            startActionMode();
        } else {
            // if item already selected then un-select it
            if (!selectedIds.add(id)) {
                selectedIds.remove(id);
            }

            final int count = selectedIds.size();
            if (count == 0) {
                finishActionMode();
            } else {
                actionMode.setTitle(String.valueOf(count));
            }
        }
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }

    public boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    /**
     * Receives the live set; subclasses turn it into the request arguments for the selection
     * loader.
     */
    protected abstract Bundle buildArguments(HashSet<String> selectedIds);

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }
}
