/*
 * Hands each loader request to a new ShareImageLoader with the same context and params, so the
 * caller must set url.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.talnemex.tv5.loader.LoaderCreator;

public class ShareImageLoaderFactory implements LoaderCreator {
    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {
        return new ShareImageLoader(context, params);
    }
}
