/*
 * Adds tap and long-press selection for removal to a list row, holding the owning fragment only
 * weakly and showing a mark view while the row's item is selected. A long press toggles selection;
 * a tap toggles it only in action mode and otherwise goes to the click delegate. Once the fragment
 * is gone every handler does nothing.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;

import java.lang.ref.WeakReference;

public final class RemovableItemHolder implements View.OnClickListener, View.OnLongClickListener {

    private final WeakReference<SelectableListFragment> fragmentRef;
    private final View.OnClickListener clickDelegate;

    private final View removeMarkView;

    private String itemId;

    public RemovableItemHolder(View itemView, View.OnClickListener clickDelegate, WeakReference<SelectableListFragment> fragmentRef) {
        this.clickDelegate = clickDelegate;
        this.fragmentRef = fragmentRef;

        removeMarkView = itemView.findViewById(R.id.marked_for_remove);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * Called on each bind so a recycled row's mark matches the new item's selection state.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
        refreshRemoveMark();
    }

    @Override
    public void onClick(View v) {
        SelectableListFragment fragment = fragmentRef.get();
        if (fragment != null) {
            if (fragment.isActionModeActive()) {
                fragment.toggleSelection(itemId);
                refreshRemoveMark();
            } else {
                // The delegate may be null, in which case plain taps are ignored.
                if (clickDelegate != null) {
                    clickDelegate.onClick(v);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        SelectableListFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return false;
        }

        fragment.toggleSelection(itemId);
        refreshRemoveMark();
        // Returning true consumes the long press.
        return true;
    }

    protected void refreshRemoveMark() {
        SelectableListFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        if (fragment.isSelected(itemId)) {
            removeMarkView.setVisibility(View.VISIBLE);
        } else {
            removeMarkView.setVisibility(View.GONE);
        }
    }
}
