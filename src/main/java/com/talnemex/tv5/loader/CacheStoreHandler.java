/*
 * Response hook that, on HTTP 200, hands the body to the cache store under the response's urlCache
 * header.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.app.ExtrasHandler;

import org.apache.http.HttpStatus;

public class CacheStoreHandler implements ResponseHandler {

    private final ExtrasHandler cacheStore;

    public CacheStoreHandler(ExtrasHandler cacheStore) {
        this.cacheStore = cacheStore;
    }

    @Override
    public void onResponse(Context context, int statusCode, Bundle body, Bundle headers, Bundle params) {
        if (cacheStore != null && statusCode == HttpStatus.SC_OK) {
            // This is the same urlCache key that HttpResponseHandler.onResult looks up with
            // getBundle when the server answers 304. An absent or empty value skips the store.
            final String urlCache = headers.getString("urlCache");
            if (!TextUtils.isEmpty(urlCache))
                cacheStore.dispatch(urlCache, body);
        }
    }
}
