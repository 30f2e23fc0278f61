/*
 * Footer row whose Done button asks the languages fragment to save once at least one code is
 * selected. bind must run before any click, because onClick reads the set and reference that bind
 * stores. The button's enabled state reflects the set only as it was at the last bind.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.fragments.LanguagesFragment;

import java.lang.ref.WeakReference;
import java.util.HashSet;

final class DoneButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Button doneButton;
    private HashSet<String> selectedCodes;
    private WeakReference<LanguagesFragment> fragment;

    public DoneButtonViewHolder(View itemView) {
        super(itemView);

        this.doneButton = (Button) itemView.findViewById(R.id.done);
        this.doneButton.setOnClickListener(this);
    }

    public void bind(HashSet<String> selectedCodes, WeakReference<LanguagesFragment> fragment) {
        this.selectedCodes = selectedCodes;
        this.fragment = fragment;

        // Disabled while nothing is selected.
        doneButton.setEnabled(!selectedCodes.isEmpty());
    }

    @Override
    public void onClick(View v) {
        LanguagesFragment langsFragment = fragment.get();
        // The set is checked again at click time because it may have changed since bind. The save
        // is also skipped when the fragment has been collected.
        if (!selectedCodes.isEmpty() && langsFragment != null) {
            langsFragment.save();
        }
    }
}
