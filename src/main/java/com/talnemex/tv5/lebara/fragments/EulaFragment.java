/*
 * Shows the terms text in a WebView, loading it through the fragment's loader only when no copy
 * was kept from saved state. The loaded markup is stored in a field and saved across recreation.
 * Rendering is done by a runnable posted to the handler once the result is stored, while
 * onViewCreated renders any text already held.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lebara.lebaraplay.R;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;

public class EulaFragment extends LightFontFragment {
    /**
     * Raw terms markup; null means not yet loaded and makes onActivityCreated start the loader.
     */
    private String text;
    private WebView webView;

    @Override
    public void onLoadFinished( Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(R.string.terms_and_conditions);
        this.homeAsUp = true;
        // Restores text saved by onSaveInstanceState, so a recreated fragment does not load it
        // again.
        if (savedInstanceState != null) {
            this.text = savedInstanceState.getString("text");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while still loading, so a fragment recreated mid-load starts the loader
        // again.
        if (this.text != null) {
            outState.putString("text", this.text);
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.text == null) {
            // The action bar stays hidden while loading and comes back in handleLoaderResult once
            // a non-null result arrives.
            hideActionBar();
            getLoaderManager().restartLoader(getLoaderId(), null, this).forceLoad();
        }
    }

    /**
     * Loader id that handleLoaderResult compares against, so a result is stored only when it comes
     * from this id.
     */
    protected int getLoaderId() {
        return 19;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eula, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.webView = (WebView) view.findViewById(R.id.message);
        renderText();
    }

    @Override
    public void handleLoaderResult( Loader<Bundle> loader,  Bundle data) {
        if (data != null) {
            showActionBar();
            // Results under other ids still bring the action bar back but leave the text
            // unchanged.
            if (loader.getId() == getLoaderId()) {
                this.text = data.getString("text");
                // Rendering is posted to the handler instead of running here, after the text field
                // is set.
                this.handler.post(new EulaRefreshRunnable(this));
            }
        }
        super.handleLoaderResult(loader, data);
    }

    protected void renderText() {
        // Null or empty text leaves the WebView untouched.
        if (!TextUtils.isEmpty(this.text)) {
            try {
                UiUtils.loadHtml(this.text, this.webView, getResources().getColor(R.color.white), getResources().getColor(android.R.color.transparent));
            } catch (Throwable t) {
                AppLog.debug(this, t);
            }
        }
    }
}
