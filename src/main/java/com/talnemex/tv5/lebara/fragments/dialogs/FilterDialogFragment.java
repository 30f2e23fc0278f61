/*
 * Builds a filter dialog with checkbox rows for languages, star ratings (5 down to 1) and genres,
 * and reports the chosen values to the parent fragment. newInstance packs the catalog lists and
 * earlier selections into arguments. onCreate unpacks them into mutable HashSets and takes the
 * parent as the FilterResultListener. onCreateDialog inflates one row per item, each bound to its
 * set by a CheckedSetListener, so the sets change live as boxes are toggled. On the positive
 * button, FilterApplyListener reads these package-private sets and the callback; cancel only
 * dismisses.
 */
package com.talnemex.tv5.lebara.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.catalog.DialogBuilders;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.utils.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class FilterDialogFragment extends BaseDialogFragment {
    private ArrayList<Genre> genres;
    private ArrayList<Language> languages;

    /**
     * Live selection state: seeded from the arguments in onCreate, changed by the row listeners
     * and read by FilterApplyListener. Duplicates in the passed lists collapse into single
     * entries.
     */
    HashSet<String> selectedGenres;
    HashSet<String> selectedLanguages;
    HashSet<Integer> selectedRatings;

    /**
     * Null unless the parent fragment implements FilterResultListener; then the positive button
     * neither tracks nor reports anything.
     */
    FilterResultListener callback;

    public static FilterDialogFragment newInstance(ArrayList<Genre> genres, ArrayList<Language> languages,
                                                   ArrayList<String> selectedGenres,
                                                   ArrayList<String> selectedLanguages,
                                                   ArrayList<Integer> selectedRatings) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        Bundle args = new Bundle();
        // A null language list becomes empty, so the preselection loop below and the dialog's row
        // loop have a list to iterate.
        languages = languages == null ? new ArrayList<Language>() : languages;
        selectedGenres = selectedGenres == null ? new ArrayList<String>() : selectedGenres;
        // A null language selection preselects every language, e.g. languages with codes en and fr
        // give the selection [en, fr]. A null genre or rating selection instead means nothing is
        // preselected.
        if (selectedLanguages == null) {
            selectedLanguages = new ArrayList<>(languages.size());
            for (Language language : languages)
                selectedLanguages.add(language.getIso2());
        }
        selectedRatings = selectedRatings == null ? new ArrayList<Integer>() : selectedRatings;
        // genres is stored even when null; onCreateDialog then reads back null and hides the genre
        // section.
        args.putParcelableArrayList("genres", genres);
        args.putParcelableArrayList("languages", languages);
        args.putStringArrayList("key_selected_languages", selectedLanguages);
        args.putStringArrayList("key_selected_genres", selectedGenres);
        args.putIntegerArrayList("key_selected_ratings", selectedRatings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            genres = args.getParcelableArrayList("genres");
            languages = args.getParcelableArrayList("languages");
            selectedGenres = readStringSet(args, "key_selected_genres");
            selectedLanguages = readStringSet(args, "key_selected_languages");
            selectedRatings = readIntSet(args, "key_selected_ratings");
        }
        // The listener comes from the parent fragment, so results are delivered only when the
        // dialog is shown as a child of a fragment implementing FilterResultListener.
        Fragment target = getParentFragment();
        if (target != null && target instanceof FilterResultListener) {
            callback = (FilterResultListener) target;
        }
    }

    /**
     * Turns a stored list into a set and treats a missing key as empty, so each row listener has a
     * set to write to.
     */
    private static HashSet<String> readStringSet(Bundle args, String key) {
        ArrayList<String> arr = args.getStringArrayList(key);
        arr = arr == null ? new ArrayList<String>() : arr;
        return new HashSet<String>(arr);
    }

    private static HashSet<Integer> readIntSet(Bundle args, String key) {
        ArrayList<Integer> arr = args.getIntegerArrayList(key);
        arr = arr == null ? new ArrayList<Integer>() : arr;
        return new HashSet<Integer>(arr);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalyticsTracker.getInstance().tagScreen("Filter");
    }

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = DialogBuilders.inflateDialogView(getActivity(), R.layout.fragment_movies_filter);
        ViewGroup languagesContainer = (ViewGroup) view.findViewById(R.id.languages_container);
        ViewGroup ratingContainer = (ViewGroup) view.findViewById(R.id.rating_container);
        ViewGroup genresContainer = (ViewGroup) view.findViewById(R.id.genres_container);
        View genresHeader = view.findViewById(R.id.genres_header);
        for (Language language : languages)
            addCheckRow(selectedLanguages, language.getIso2(), language.getName(), languagesContainer, inflater);
        // Ratings are fixed at 1 to 5 stars, listed highest first; each row binds its integer star
        // count into selectedRatings.
        for (int i = 5; i >= 1; i--)
            addRatingRow(i, ratingContainer, inflater);
        // A null genre list hides both the header and the container; an empty list keeps the
        // header visible with no rows under it.
        if (genres == null) {
            genresHeader.setVisibility(View.GONE);
            genresContainer.setVisibility(View.GONE);
        } else {
            for (Genre genre : genres)
                addCheckRow(selectedGenres, genre.getId(), genre.getName(), genresContainer, inflater);
        }
        // The negative button has no listener, so it dismisses without reporting, and the sets
        // changed so far are discarded along with this dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.filter)
                .setView(view)
                .setPositiveButton(R.string.filter, new FilterApplyListener(this))
                .setNegativeButton(R.string.cancel, null).create();
    }

    private void addRatingRow(int rating, ViewGroup container, LayoutInflater inflater) {
        View row = inflater.inflate(R.layout.item_rating_checker, container, false);
        TextView text = (TextView) row.findViewById(R.id.text);
        RatingBar ratingBar = (RatingBar) row.findViewById(R.id.rating);
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkbox);
        ratingBar.setRating(rating);
        // The count picks the plural form and is also the format argument, so rating 1 and rating
        // 5 can get different wording.
        text.setText(getResources().getQuantityString(R.plurals.num_stars, rating, rating));
        checkBox.setChecked(selectedRatings.contains(rating));
        checkBox.setOnCheckedChangeListener(new CheckedSetListener<>(selectedRatings, rating));
        container.addView(row);
    }

    /**
     * Ticks the checkbox when the value is already selected and attaches the listener only after
     * that, so the initial tick does not fire it.
     */
    private <T> void addCheckRow(HashSet<T> collection, T value, String text, ViewGroup container, LayoutInflater inflater) {
        CheckBox button = (CheckBox) inflater.inflate(R.layout.item_radio_button, container, false);
        button.setChecked(collection.contains(value));
        button.setOnCheckedChangeListener(new CheckedSetListener<>(collection, value));
        button.setText(text);
        container.addView(button);
    }
}
