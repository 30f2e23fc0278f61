/*
 * Configures the genres request. The "type" URL argument gets a trailing slash only when it is
 * non-empty, so an empty or missing type adds nothing, and the response's "items" become Genre
 * parcelables under "genres".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.lebara.data.Genre;

public class GenresApiConfig extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_genres))
                .addUrlArg(new SlashSuffixKey("type"))
                .addParcelableArray("genres", "items", Genre.class);
    }
}
