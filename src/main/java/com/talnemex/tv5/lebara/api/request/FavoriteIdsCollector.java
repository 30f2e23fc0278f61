/*
 * Callback for the per-movie favorites check. When the result's "is_favorites" flag is true, it
 * adds the movie id to the set it was given, a set the highlights section also holds.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.loader.ResultCallback;

import java.util.HashSet;

public final class FavoriteIdsCollector implements ResultCallback {
    private final HashSet<String> favoriteIds;

    public FavoriteIdsCollector(HashSet<String> ids) {
        favoriteIds = ids;
    }

    @Override
    public void onResult(Bundle args, Bundle result, Context context) {
        if (result.getBoolean("is_favorites")) {
            // The id is taken from the request's own arguments, expected under "args" in the
            // result; if that bundle is absent nothing is added.
            final Bundle requestArgs = result.getBundle("args");
            if (requestArgs != null) {
                final String videoId = requestArgs.getString("id");
                favoriteIds.add(videoId);
            }
        }
    }
}
