/*
 * Caches the extras of each received intent through CachingReceiver and exposes that cache as an
 * ExtrasHandler, where getBundle loads and dispatch stores a Bundle under a tag.
 */
package com.talnemex.tv5.app.receivers;

import android.content.Intent;
import android.os.Bundle;

import com.talnemex.baselib.recievers.CachingReceiver;
import com.talnemex.tv5.app.ExtrasHandler;

public class ExtrasBundleReceiver extends CachingReceiver implements ExtrasHandler {
    @Override
    protected Bundle extractBundle(Intent intent) {
        return intent.getExtras();
    }

    @Override
    public Bundle getBundle(final String tag) {
        return loadCached(tag);
    }

    @Override
    public void dispatch(final String tag, final Bundle bundle) {
        // storeCached takes the bundle first and the tag second, the reverse of dispatch.
        storeCached(bundle, tag);
    }
}
