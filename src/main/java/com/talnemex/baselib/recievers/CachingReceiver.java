/*
 * Caches bundles carried by broadcasts, keyed by the intent's "url" extra, and hands them back
 * through loadCached. onReceive skips intents flagged "cached", takes the bundle from
 * extractBundle and passes it to storeCached, which saves only when the url is non-empty.
 * loadCached turns an empty or failing entry into a null miss and clears that url's caching
 * headers as well. Both public methods synchronize on the receiver.
 */
package com.talnemex.baselib.recievers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.CachedBundleStorage;
import com.talnemex.utils.http.CachingHeaders;
import com.talnemex.baselib.app.BaseApplication;

public class CachingReceiver extends BaseReceiver {

  public synchronized Bundle loadCached(String url) {
    Bundle data = null;
    try {
      data = cache.load(url);
      // If load returns null, isEmpty throws a NullPointerException, which the catch below turns
      // into the same miss with cleared headers.
      if (data.isEmpty()) {
        // an empty entry also drops the cached headers of the url
        headers.putData(url, null);
        data = null;
      }
    } catch (Throwable error) {
      AppLog.error(error);
      headers.putData(url, null);
      data = null;
    }
    return data;
  }

  @Override
  public synchronized void onReceive(Context context, Intent intent) {
    if (intent.getBooleanExtra("cached", false)) {
      return; /* do not cache cached values :-) */
    }

    final Bundle data = extractBundle(intent);

    storeCached(data, intent.getStringExtra("url"));
  }

  protected void storeCached(Bundle data, String url) {
    if (!TextUtils.isEmpty(url)) {
      cache.save(url, data);
    }
  }

  protected Bundle extractBundle(Intent intent) {
    return intent.getBundleExtra("bundle");
  }

  private final CachedBundleStorage cache = new CachedBundleStorage(16);
  private final CachingHeaders headers = BaseApplication.getInstance().getCachingHeaders();
}
