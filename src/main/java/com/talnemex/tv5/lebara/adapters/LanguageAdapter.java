/*
 * Lists languages for selection. Every row is handed the same selectedCodes and allCodes sets, so
 * a change made from one row is seen by the others after the rebind it requests. The view type
 * doubles as the layout resource id that onCreateViewHolder inflates, and it chooses between the
 * all-languages holder and the per-language holder.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Language;

import java.util.HashSet;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Language> languages;
    private final HashSet<String> selectedCodes;
    private final HashSet<String> allCodes;

    public LanguageAdapter(List<Language> languages, HashSet<String> selectedCodes, HashSet<String> allCodes) {
        this.languages = languages;
        this.selectedCodes = selectedCodes;
        this.allCodes = allCodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return viewType == R.layout.item_all_languages ? new AllLanguagesViewHolder(view) : new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == R.layout.item_all_languages) {
            ((AllLanguagesViewHolder) holder).bind(languages, selectedCodes, allCodes, this);
        } else {
            ((LanguageViewHolder) holder).bind(getLanguage(position), selectedCodes, allCodes, this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports item_language, so each row is created as a LanguageViewHolder and
        // bound to the language at the same index.
        return R.layout.item_language;
    }

    private Language getLanguage(int position) {
        return languages.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return languages != null ? languages.size() : 0;
    }
}
