/*
 * Tablet list-style home tab for movies; it asks for the "movies_home" content type.
 */
package com.talnemex.tv5.lebara.fragments;

public class MoviesHomeListFragment extends LandingFragment2 {

    @Override
    protected String getContentType() {
        return "movies_home";
    }
}
