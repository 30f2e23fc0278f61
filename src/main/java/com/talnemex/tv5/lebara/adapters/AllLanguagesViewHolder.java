/*
 * Renders the "all languages" row. Its check box shows whether every language is selected. A click
 * rewrites the selection set it shares with LanguageAdapter, then asks that adapter to rebind all
 * rows. bind must run before any click, since onClick uses the lists, sets and adapter that bind
 * stores.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Language;

import java.util.HashSet;
import java.util.List;

final class AllLanguagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final CheckBox checkBox;
    private List<Language> languages;
    /**
     * The same set instance that the adapter and its other rows hold, so changes made here are
     * seen by all of them.
     */
    private HashSet<String> selectedCodes;
    private HashSet<String> allCodes;
    private LanguageAdapter adapter;

    public AllLanguagesViewHolder(View v) {
        super(v);
        checkBox = (CheckBox) v.findViewById(R.id.selected);
        v.setOnClickListener(this);
    }

    public void bind(List<Language> languages, HashSet<String> selectedCodes, HashSet<String> allCodes, LanguageAdapter adapter) {
        this.languages = languages;
        this.selectedCodes = selectedCodes;
        this.adapter = adapter;
        this.allCodes = allCodes;

        // Only sizes are compared: with 5 languages and 5 selected codes the box is checked.
        checkBox.setChecked(languages.size() == selectedCodes.size());
        checkBox.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // The selection is rebuilt from scratch, so no earlier code survives unless the chosen
        // source contains it.
        selectedCodes.clear();
        if (checkBox.isChecked()) {
            selectedCodes.addAll(allCodes);
        } else {
            for (Language language : languages) {
                selectedCodes.add(language.getIso2());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
