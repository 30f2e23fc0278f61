/*
 * Shows a radio-group dialog for choosing a sort order and reports the choice to the parent
 * fragment. newInstance stores the current key in the arguments, onCreate reads it back and takes
 * the parent as SortListener, and onCreateDialog preselects the matching button. SortApplyListener
 * later reads the checked button and calls applySort, which notifies the listener and then
 * analytics.
 */
package com.talnemex.tv5.lebara.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.catalog.DialogBuilders;
import com.talnemex.utils.dialog.BaseDialogFragment;

public class SortDialogFragment extends BaseDialogFragment {
    private String sortKey;
    SortListener listener;

    public static SortDialogFragment newInstance(String sortKey) {
        SortDialogFragment fragment = new SortDialogFragment();
        Bundle args = new Bundle();
        args.putString("sort", sortKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sortKey = args.getString("sort");
        }
        // Without a SortListener parent, listener stays null and the sort button does nothing.
        Fragment target = getParentFragment();
        if (target != null && target instanceof SortListener) {
            listener = (SortListener) target;
        }
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RadioGroup group = (RadioGroup) DialogBuilders.inflateDialogView(getActivity(), R.layout.fragment_movies_sort);
        // An unknown or null key leaves every button unchecked; if the user confirms without
        // picking one, no sort is reported.
        if (TextUtils.equals(sortKey, "name")) {
            group.check(R.id.sort_by_title);
        } else if (TextUtils.equals(sortKey, "rating")) {
            group.check(R.id.sort_by_rating);
        } else if (TextUtils.equals(sortKey, "release_date")) {
            group.check(R.id.sort_by_recently);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sort_by)
                .setView(group)
                .setPositiveButton(R.string.sort, new SortApplyListener(this, group))
                .setNegativeButton(R.string.cancel, null).create();
    }

    /**
     * Requires a non-null listener, which SortApplyListener checks before calling; the listener
     * hears the choice before it is tracked.
     */
    final void applySort(String sort) {
        listener.onSortSelected(sort);
        LocalyticsTracker.getInstance().trackSort(sort);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalyticsTracker.getInstance().tagScreen("Sort");
    }
}
