/*
 * Configures a paged request to the favourites-list endpoint. It appends the constant "channels"
 * as a URL argument and registers a Channel parcelable array under the names "channels" and
 * "items".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.ConstantArg;

public class FavoritesRequest extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        return super.createRequestBuilder(context).setUrlBuilder(new ServerUrlRequest(R.string.api_favorites_list)).addUrlArg(new ConstantArg("channels")).addParcelableArray("channels", "items", Channel.class);
    }
}
