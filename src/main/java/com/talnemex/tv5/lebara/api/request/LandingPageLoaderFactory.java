/*
 * Creates the landing-page loader as a one-step chain: an HTTP request for the landing page, whose
 * result is handed to LandingPageParser to expand into further load tasks. The request takes the
 * page type from "type" and adds a language query parameter from ConfigParam. It decodes the body
 * into a LandingPage, with the two type-driven Gson adapters registered for contents and sections.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.HttpRequestRunner;
import com.talnemex.tv5.loader.LoaderCreator;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.loader.ChainBuilder;
import com.talnemex.tv5.e.loader.TaskExpander;
import com.talnemex.tv5.lebara.api.ContentDeserializer;
import com.talnemex.tv5.lebara.api.PageSectionDeserializer;
import com.talnemex.tv5.lebara.api.param.ConfigParam;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.lebara.data.IContent;
import com.talnemex.tv5.lebara.data.LandingPage;
import com.talnemex.tv5.lebara.data.PageSection;

public class LandingPageLoaderFactory implements LoaderCreator {

    /**
     * One parser instance is shared by every loader this factory creates. This works because it
     * keeps only the owner reference and builds new section state on each expand call.
     */
    private TaskExpander parser = new LandingPageParser(this);

    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {
        return new ChainBuilder()
                .addStep(buildLandingConfig(context), parser)
                .build(context, params);
    }

    /**
     * A new runner is built on each createLoader call. The two registered adapters are what turn
     * IContent and PageSection values into concrete classes, chosen by their "object" field.
     */
    private static HttpRequestRunner buildLandingConfig(Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_landing))
                .addUrlArg(new StringArg("type"))
                .addQueryParam("language", new ConfigParam())
                .addParcelable("page", LandingPage.class)
                .registerTypeAdapter(IContent.class, new ContentDeserializer())
                .registerTypeAdapter(PageSection.class, new PageSectionDeserializer())
                .build();
    }
}
