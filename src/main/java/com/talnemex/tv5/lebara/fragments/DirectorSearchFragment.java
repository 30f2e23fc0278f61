/*
 * Supplies loader id 37, the id SearchResultsFragment handles as director results.
 */
package com.talnemex.tv5.lebara.fragments;

public class DirectorSearchFragment extends SearchPersonsFragment {
    @Override
    protected int getLoaderId() {
        return 37;
    }
}
