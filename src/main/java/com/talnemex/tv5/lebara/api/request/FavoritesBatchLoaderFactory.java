/*
 * Creates one loader that runs a favorites call for each id in the params. Each id gets its own
 * API client step with method code 1. The combined builder from the e.loader package then makes
 * the loader with the same params.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.loader.LoaderBuilder;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.loader.LoaderCreator;
import com.talnemex.tv5.loader.ServerUrlRequest;

import java.util.ArrayList;

public class FavoritesBatchLoaderFactory implements LoaderCreator {

    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {
        LoaderBuilder builder = new LoaderBuilder();
        // The params must hold an ids list; an empty list adds no steps.
        ArrayList<String> ids = params.getStringArrayList("ids");
        for (String id : ids) {
            // The id is fixed as a constant URL arg, so each step targets its own item, while type
            // is still read from the params for every step.
            builder.addStep(
                    ApiBuilder.createApiClient(context)
                            .setUrlBuilder(new ServerUrlRequest(R.string.api_favorites))
                            .setMethod(new ConstantIntArg(1))
                            .addUrlArg(new StringArg("type"))
                            .addUrlArg(new ConstantArg(id))
                            .build());
        }
        return builder.build(context, params);
    }
}
