package com.talnemex.tv5.lebara.fragments;

/**
 * The "recommended" tab of the movies page: the signed-in user's recommendations (loader 11),
 * under the promoted movies as in the other collection tabs.
 */
public class RecommendedMoviesFragment extends MoviesCollectionFragment {

    @Override
    protected int getLoaderId() {
        return 11;
    }
}
