/*
 * Movie collection tab that adds a "sort" of "release_date" to the loader arguments its parent
 * class builds.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

public class NewReleasesFragment extends MoviesCollectionFragment {

    @Override
    protected Bundle createLoaderArgs() {
        final Bundle args = super.createLoaderArgs();
        args.putString("sort", "release_date");
        return args;
    }
}
