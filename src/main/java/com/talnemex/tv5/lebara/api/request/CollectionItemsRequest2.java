/*
 * Loads the items of one collection page by page through PagedRequest, with the collection value
 * as the URL arg. The languages query comes from the LanguageManager singleton, and each item is
 * parsed as a Channel parcelable under the key items.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class CollectionItemsRequest2 extends PagedRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        final LoaderBuilder creator = super.createRequestBuilder(context);
        return creator.setUrlBuilder(new ServerUrlRequest(R.string.api_collection_items))
                .addUrlArg(new StringArg("collection"))
                .addQueryArray("languages", LanguageManager.getInstance())
                .addParcelableArray("items", Channel.class);
    }
}
