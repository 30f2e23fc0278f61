/*
 * Background loader for one request that may show a cached bundle early. loadResult posts the
 * interceptor's bundle to the Handler of the thread that created the loader, then runs the request
 * on the loader thread. It keeps the result, so a newly registered listener receives it at once.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

public class PaginatedAsyncLoader extends AsyncTaskLoader<Bundle> {
    private Bundle args;
    private HttpRequestRunner requestRunner;
    private Handler handler = new Handler();
    private Bundle lastResult;

    public PaginatedAsyncLoader(Context context, Bundle args, HttpRequestRunner runner) {
        super(context);
        this.args = args;
        this.requestRunner = runner;
    }

    @Override
    public void registerListener(int id, Loader.OnLoadCompleteListener<Bundle> listener) {
        super.registerListener(id, listener);
        if (lastResult != null) {
            deliverResult(lastResult);
        }
    }

    @Override
    public Bundle loadInBackground() {
        return loadResult();
    }

    public Bundle loadResult() {
        Bundle cachedBundle = requestRunner.getCachedBundle(args);
        if (cachedBundle != null) {
            // cached data is delivered before the request completes
            handler.post(new DeliverResultTask(this, cachedBundle));
        }

        // executeOffline runs the task on this thread, which the loader already keeps in the
        // background.
        lastResult = requestRunner.executeOffline(getContext(), args);
        return lastResult;
    }

    @Override
    protected void onReset() {
        // Drops any posted early delivery, so a reset loader does not deliver stale cached data.
        handler.removeCallbacksAndMessages(null);
        super.onReset();
    }
}
