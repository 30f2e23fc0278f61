/*
 * Movie collection tab that adds a "sort" of "popularity" to the loader arguments its parent class
 * builds.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

public class MostPopularFragment extends MoviesCollectionFragment {

    @Override
    protected Bundle createLoaderArgs() {
        final Bundle args = super.createLoaderArgs();
        args.putString("sort", "popularity");
        return args;
    }
}
