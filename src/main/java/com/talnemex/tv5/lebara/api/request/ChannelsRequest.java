/*
 * Builds the paged channel list request. On top of PagedRequest's builder, it sets the channels
 * endpoint and adds the filter, search, sort and promoted query values. Items are parsed into
 * Channel parcelables paired with the key from getKind. A subclass can override getKind to change
 * that key and keep everything else.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.BooleanArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.args.StringArrayListArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.api.param.SortOrderParam;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class ChannelsRequest extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        final LoaderBuilder creator = super.createRequestBuilder(context);
        // Single values such as genre and bundle are wrapped as one-element lists to fit the array
        // query form. The languages array is supplied by the LanguageManager singleton, and the
        // sort direction by SortOrderParam.
        return creator.setUrlBuilder(new ServerUrlRequest(R.string.api_channels))
                .addParcelableArray(getKind(), "items", Channel.class)
                .addQueryArray("languages", LanguageManager.getInstance())
                .addQueryArray("genres", new StringSingletonListArg("genre"))
                .addQueryParam("search", new StringArg("query"))
                .addQueryParam("sort", new StringArg("sort"))
                .addQueryParam("direction", new SortOrderParam())
                .addQueryArray("distribution", new StringArrayListArg("distribution"))
                .addQueryArray("bundles", new StringSingletonListArg("bundle"))
                .addQueryParam("promoted", new BooleanArg("promoted"));
    }

    protected String getKind() {
        return "channels";
    }
}
