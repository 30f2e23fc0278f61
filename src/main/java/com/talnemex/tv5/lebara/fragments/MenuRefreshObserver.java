/*
 * Watches the language adapter and, on every change, marks the screen as changed whenever at least
 * one language is selected, then asks the activity to redraw its options menu.
 */
package com.talnemex.tv5.lebara.fragments;

import android.support.v7.widget.RecyclerView;

class MenuRefreshObserver extends RecyclerView.AdapterDataObserver {
    final LanguagesFragment fragment;

    MenuRefreshObserver(LanguagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // An empty selection counts as no changes.
        fragment.hasChanges = !fragment.selectedLanguages.isEmpty();
        fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
