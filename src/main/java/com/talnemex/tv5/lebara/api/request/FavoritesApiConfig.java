/*
 * Builds the favourites request, which takes its method from the "action" parameter through
 * ActionExtractor and its URL from "type" and "id". FavoritesResultHandler and then the favourite
 * analytics listener are registered as response handlers.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.analytics.FavouriteResultListener;

public class FavoritesApiConfig extends BaseRequest {

    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {
        // Any action other than 5 sets the forced connection-error notification flag before the
        // loader is built. getInt returns 0 when the key is missing, so an absent action also
        // forces it, whereas ActionExtractor defaults to 5.
        if (params.getInt("action") != 5) {
            params.putBoolean("ConnectionErrorNotifier.FORCE_NOTIFICATION_IF_NEEDED", true);
        }
        return super.createLoader(context, params);
    }

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_favorites))
                .setMethod(new ActionExtractor())
                .addUrlArg(new StringArg("type"))
                .addUrlArg(new StringArg("id"))
                .addResponseHandler(new FavoritesResultHandler())
                .addResponseHandler(new FavouriteResultListener());
    }
}
