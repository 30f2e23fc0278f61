/*
 * Builds one loader holding a remove-watched call for each id in the params. Each step is a
 * separate API client with method code 1 and that id fixed as its only URL arg. The e.loader
 * builder combines the steps.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.loader.LoaderBuilder;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.loader.LoaderCreator;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class RemoveWatchedBatchLoaderFactory implements LoaderCreator {

    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {
        final LoaderBuilder builder = new LoaderBuilder();
        // The ids list must be present in the params; an empty list yields a loader with no steps.
        for (String id : params.getStringArrayList("ids")) {
            builder.addStep(ApiBuilder.createApiClient(context)
                    .setUrlBuilder(new ServerUrlRequest(R.string.api_remove_watched))
                    .setMethod(new ConstantIntArg(1))
                    .addUrlArg(new ConstantArg(id))
                    .build());
        }
        return builder.build(context, params);
    }
}
