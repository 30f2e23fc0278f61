/*
 * Row for one language with a check box and a lock icon. bind stores the language, the shared
 * selected and locked code sets, and the adapter. onClick toggles the language's getIso2 code in
 * the selected set unless that code is locked, then asks the adapter to redraw every row. bind
 * must run before any click.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Language;

import java.util.HashSet;

final class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView nameView;
    private final CheckBox checkBox;
    private final View lockIcon;

    /**
     * These sets are shared with the adapter and the other rows rather than copied, so a toggle
     * here is seen by every row on redraw.
     */
    private HashSet<String> selectedCodes;
    private HashSet<String> lockedCodes;
    private Language language;
    private LanguageAdapter adapter;

    public LanguageViewHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.name);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.selected);
        this.lockIcon = itemView.findViewById(R.id.lock);

        itemView.setOnClickListener(this);
    }

    public void bind(Language language, HashSet<String> selectedCodes, HashSet<String> lockedCodes, LanguageAdapter adapter) {
        this.language = language;
        this.selectedCodes = selectedCodes;
        this.lockedCodes = lockedCodes;
        this.adapter = adapter;

        nameView.setText(language.getName());

        // Both checks use the same code, so a language can show as checked and locked at once.
        boolean isChecked = selectedCodes.contains(language.getIso2());
        boolean isLocked = lockedCodes.contains(language.getIso2());

        checkBox.setChecked(isChecked);
        // A locked language shows a disabled box, but clicks still arrive through the row
        // listener, which guards against them.
        checkBox.setEnabled(!isLocked);

        lockIcon.setVisibility(isLocked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Toggle the selection unless the language is locked
        if (!lockedCodes.contains(language.getIso2())) {
            // remove returns false when the code was absent, so the add runs only in that case,
            // giving a toggle.
            if (!selectedCodes.remove(language.getIso2())) {
                selectedCodes.add(language.getIso2());
            }
        }
        // Runs even for a locked row, which refreshes all rows without changing anything.
        adapter.notifyDataSetChanged();
    }
}
