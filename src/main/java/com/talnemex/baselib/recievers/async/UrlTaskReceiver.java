/*
 * Builds a FormHttpTask from the bundle's "url" string for the async base receiver. The empty
 * handle means bundles with no task or too many tries are simply dropped.
 */
package com.talnemex.baselib.recievers.async;

import android.os.Bundle;

import com.talnemex.utils.http.task.FormHttpTask;
import com.talnemex.utils.http.task.HttpTask;

public class UrlTaskReceiver extends AsyncBundleReceiver {

    /**
     * Passed bundle should contain "url" string
     */
    @Override
    protected HttpTask createTask(Bundle bundle) {
        return buildUrlTask(bundle);
    }

    /**
     * No processing by default.
     */
    @Override
    public void handle(final Bundle bundle) {
    }

    protected FormHttpTask buildUrlTask(final Bundle bundle) {
        // A null bundle gives no task, which the base class then passes to handle.
        return bundle == null ? null : new FormHttpTask(bundle.getString("url"));
    }

}
