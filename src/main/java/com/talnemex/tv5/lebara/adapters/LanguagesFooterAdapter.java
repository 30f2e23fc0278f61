/*
 * Adds a footer row with a Done button below a wrapped language list. The footer holder is bound
 * with the same code set the list edits and a weak reference to the fragment. Because of that, the
 * button's enabled state follows the set each time the footer is rebound.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.FooterAdapter;
import com.talnemex.tv5.lebara.fragments.LanguagesFragment;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class LanguagesFooterAdapter extends FooterAdapter {

    private final HashSet<String> languages;
    private final WeakReference<LanguagesFragment> fragment;

    public LanguagesFooterAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, HashSet<String> languages, LanguagesFragment fragment) {
        super(wrappedAdapter, R.layout.item_languages_footer);
        this.languages = languages;
        // Held weakly so the adapter does not keep the fragment alive; the holder checks for a
        // cleared reference on click.
        this.fragment = new WeakReference<LanguagesFragment>(fragment);
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View v) {
        return new DoneButtonViewHolder(v);
    }

    /**
     * The position is ignored, so the footer binds the same way wherever it sits.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((DoneButtonViewHolder) vh).bind(languages, fragment);
    }

}
