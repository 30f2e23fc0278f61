/*
 * Opens a URL from a broadcast by starting an activity from the tracker's current activity.
 * onReceive reads the target from the "bundle" extra's "href" or from "target" and stores the
 * title. "market" URIs go to a plain view intent; others go to openInBrowser or openInWebView,
 * depending on the default_browser flag. Every route ends in startActivitySafely, which does
 * nothing without a current activity and retries once without an explicit component.
 */
package com.talnemex.baselib.recievers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.activity.WebViewActivity;
import com.talnemex.baselib.app.ActivityTracker;

import java.util.List;

public class UrlOpenReceiver extends BroadcastReceiver {
  public UrlOpenReceiver(ActivityTracker provider, Context context) {
    super();
    activityProvider = provider;
    this.context = context;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    final Bundle bundle = intent.getBundleExtra("bundle");
    boolean isDefault = false;
    String target = null;
    // With a bundle, isDefault stays false, so the href always opens in WebViewActivity. Without a
    // bundle, default_browser defaults to true.
    if (bundle != null) {
      target = bundle.getString("href");
    } else {
      isDefault = intent.getBooleanExtra("default_browser", true);
      target = intent.getStringExtra("target");
    }

    // Kept in a field that openInWebView reads; each broadcast overwrites it.
    this.title = intent.getStringExtra(Intent.EXTRA_TITLE);

    if (!TextUtils.isEmpty(target)) {
      Uri uri = Uri.parse(target);
      if (uri != null) {
        final String scheme = uri.getScheme();
        if ((scheme != null) && (scheme.equals("market"))) {
          startActivitySafely(new Intent(Intent.ACTION_VIEW, uri));
        } else {
          if (isDefault) {
            openInBrowser(uri);
          } else {
            openInWebView(uri, intent);
          }
        }
      }
    }
  }

  protected void openInBrowser(Uri uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, uri)
            .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_FROM_BACKGROUND);

    Activity source = activityProvider.getActivity();
    if (source != null) {
      PackageManager packMan = source.getPackageManager();
      // Makes the intent explicit with the first activity that resolves it. If none resolves, the
      // stock browser component is named; if that fails to start, startActivitySafely's retry
      // clears it. With no current activity the intent stays implicit, and startActivitySafely
      // starts nothing.
      List<ResolveInfo> intentli = packMan.queryIntentActivities(intent, 0);
      if (intentli.size() > 0) {
        ActivityInfo activitymark = intentli.get(0).activityInfo;
        intent.setClassName(activitymark.packageName, activitymark.name);
      } else {
        intent.setClassName("com.android.browser",
                "com.android.browser.BrowserActivity");
      }
    }
    startActivitySafely(intent);
  }

  protected void openInWebView(Uri uri, Intent intent) {
    // Copying the broadcast intent keeps its action and extras; only the target class, data and
    // title are replaced.
    final Intent launchIntent = new Intent(intent);
    launchIntent.setClass(this.context, WebViewActivity.class);
    launchIntent.setData(uri);
    launchIntent.putExtra(Intent.EXTRA_TITLE, this.title);
    startActivitySafely(launchIntent);
  }

  private void startActivitySafely(final Intent intent) {
    final Activity source = activityProvider.getActivity();

    if (source != null) {
      // if no activity found to resolve the url then fallback
      try {
        source.startActivity(intent);
      } catch (ActivityNotFoundException ex) {
        try {
          intent.setComponent(null);
          source.startActivity(intent);
        } catch (Exception ignored) {
        }
      } catch (Exception cause) {
      }
    }
  }

  protected final ActivityTracker activityProvider;
  protected final Context context;
  protected String title;
}
