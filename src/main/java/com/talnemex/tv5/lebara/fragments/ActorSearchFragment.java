/*
 * Supplies loader id 36, the id SearchResultsFragment handles as actor results.
 */
package com.talnemex.tv5.lebara.fragments;

public class ActorSearchFragment extends SearchPersonsFragment {
    @Override
    protected int getLoaderId() {
        return 36;
    }
}
