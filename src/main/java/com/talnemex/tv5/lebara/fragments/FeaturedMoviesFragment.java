package com.talnemex.tv5.lebara.fragments;

/**
 * Featured movies: the promoted movies on top of the whole catalogue, in the server's order (no
 * sort of its own, unlike the new releases and most popular tabs).
 */
public class FeaturedMoviesFragment extends MoviesCollectionFragment {
}
