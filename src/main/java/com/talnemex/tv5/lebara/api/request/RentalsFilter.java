/*
 * Marks which movies in a result the device can already access. It collects the ids of rentable
 * movies, looks them up through the accesses endpoint in a nested request, and stores the allowed
 * ids as a "rentals" string list. MoviesRequest and CollectionItemsRequest attach it as a response
 * handler.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Access;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArrayListArg;

import java.util.ArrayList;

public final class RentalsFilter implements ResponseHandler {

    @Override
    public void onResponse(final Context loader, final int statusCode, final Bundle preMappingResult, final Bundle resultReference, final Bundle initArgs) {
        final AuthManager auth = AuthManager.getInstance();
        // Does nothing without a device token, or unless the caller set "check_rented" to true, so
        // plain listings skip the extra request.
        if (!auth.hasDeviceToken() || initArgs == null || !initArgs.getBoolean("check_rented")) {
            return;
        }

        final ArrayList<Movie> movies = preMappingResult.getParcelableArrayList("items");
        if (movies != null) {
            final ArrayList<String> rentableIds = new ArrayList<>();
            for (final Movie movie : movies) {
                if (movie.isRentable()) {
                    rentableIds.add(movie.getId());
                }
            }
            // With no rentable movies, no nested request is made and no "rentals" entry is
            // written.
            if (!rentableIds.isEmpty()) {
                final Bundle initIn = new Bundle();
                initIn.putStringArrayList("ids", rentableIds);
                // Repeats AccessesRequest's configuration and runs it through executeOffline
                // inside this handler, then reads the returned bundle directly.
                final Bundle initOut = ApiBuilder.createApiClient(loader)
                        .setUrlBuilder(new ServerUrlRequest(R.string.api_accesses))
                        .addQueryArray("movies", new StringArrayListArg("ids"))
                        .addParcelableArray("accesses", "items", Access.class)
                        .build()
                        .executeOffline(loader, initIn);
                final ArrayList<Access> accesses = initOut.getParcelableArrayList("items");
                if (accesses != null) {
                    final ArrayList<String> rentedIds = new ArrayList<>();
                    for (final Access access : accesses) {
                        // Example: movies A and C are rentable and B is not, so ids [A, C] are
                        // sent. If A is allowed and C is not, "rentals" becomes [A]. A null
                        // accesses list leaves "rentals" unset.
                        if (access.isAllowed() && access.getMovieId() != null) {
                            rentedIds.add(access.getMovieId());
                        }
                    }
                    preMappingResult.putStringArrayList("rentals", rentedIds);
                }
            }
        }
    }
}
