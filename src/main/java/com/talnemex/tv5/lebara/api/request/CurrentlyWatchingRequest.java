/*
 * Configures a paged request to the currently-watching endpoint. It adds the constant query
 * parameter in_progress=true and registers a WatchInfo parcelable array under the names "watched"
 * and "items".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.ConstantArg;

public class CurrentlyWatchingRequest extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        return super.createRequestBuilder(context).setUrlBuilder(new ServerUrlRequest(R.string.api_currently_watching)).addQueryParam("in_progress", new ConstantArg(Boolean.valueOf(true))).addParcelableArray("watched", "items", WatchInfo.class);
    }
}
