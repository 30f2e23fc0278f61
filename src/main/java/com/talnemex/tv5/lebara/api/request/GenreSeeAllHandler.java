/*
 * Callback for a genre request that runs after its movies section already exists. It stores the
 * returned genre in the section's see-all arguments and switches the section's see-all target to
 * the movies-by-genre page.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.data.MoviesSection;
import com.talnemex.tv5.lebara.pages.PageNames;

final class GenreSeeAllHandler implements ResultCallback {

    private final MoviesSection section;

    GenreSeeAllHandler(MoviesSection section) {
        this.section = section;
    }

    @Override
    public void onResult(Bundle args, Bundle result, Context context) {
        final Genre genre = result.getParcelable("genre");
        section.getSeeAllArgs().putParcelable("genre", genre);
        section.setSeeAllAction(PageNames.moviesByGenrePage);
    }
}
