/*
 * Phone home tab for movies; it asks HomeFragment for the "movies_home" content type.
 */
package com.talnemex.tv5.lebara.fragments;

public class MoviesHomeFragment extends HomeFragment {

    @Override
    protected String getContentType() {
        return "movies_home";
    }

}
