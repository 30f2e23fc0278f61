/*
 * Wraps the login request runner built by AuthManager's singleton in a PaginatedAsyncLoader with
 * the caller's params, so login goes through the same loader path as other requests.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.loader.LoaderCreator;
import com.talnemex.tv5.loader.PaginatedAsyncLoader;

public class SharedRequestLoaderFactory implements LoaderCreator {

    @Override
    public Loader<Bundle> createLoader(Context context, Bundle params) {
        return new PaginatedAsyncLoader(context, params, AuthManager.getInstance().buildLoginRequest(context));
    }
}
