/*
 * Opens URLs inside the app by adding a WebViewFragment over the current BaseActivity's root
 * container. It uses a fade transition and adds a back-stack entry, so Back removes the fragment.
 * The fragment gets a copy of the triggering intent carrying the URI, with the inherited title
 * field as an extra.
 */
package com.talnemex.tv5.lebara.notices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.baselib.recievers.UrlOpenReceiver;
import com.talnemex.tv5.lebara.fragments.WebViewFragment;
import com.talnemex.utils.AppLog;

public class WebViewReceiver extends UrlOpenReceiver {

    public WebViewReceiver(ActivityTracker tracker, Context context) {
        super(tracker, context);
    }

    @Override
    protected void openInWebView(Uri uri, Intent intent) {
        try {
            // Copies the intent so that setting data and title leaves the caller's intent
            // unchanged.
            final Intent webIntent = new Intent(intent);
            webIntent.setData(uri);
            webIntent.putExtra(Intent.EXTRA_TITLE, title);
            final FragmentTransaction transaction =
                ((BaseActivity) activityProvider.getActivity())
                    .getSupportFragmentManager()
                    .beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(
                R.id.container_root,
                WebViewFragment.newInstance(webIntent),
                "fr_tag_FragmentAdvWebView"
            );
            // The fragment tag and the back-stack name are the same, so the entry can be found or
            // popped by that name.
            transaction.addToBackStack("fr_tag_FragmentAdvWebView");
            transaction.commit();
        } catch (Exception e) {
            AppLog.logException(this, e);
        }
    }
}
