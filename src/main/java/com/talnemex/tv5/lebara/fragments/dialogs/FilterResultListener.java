/*
 * Callback for the filter dialog: receives the chosen genre ids, language getIso2 values and star
 * ratings as new lists.
 */
package com.talnemex.tv5.lebara.fragments.dialogs;

import java.util.ArrayList;

public interface FilterResultListener {
    void onFiltersApplied(ArrayList<String> genres, ArrayList<String> languages, ArrayList<Integer> ratings);
}
