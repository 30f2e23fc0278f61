/*
 * Settings screen whose background shows the cached main_bg image. When the cache holds no image,
 * loader 52 loads it, and SettingsImageUpdater applies it afterwards through the handler.
 * SettingsLayoutListener pins the size of the background view after the first layout.
 */
package com.talnemex.tv5.lebara.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.activity.BaseActivity;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.view.ImageViewTv5;

public class SettingsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {
    /**
     * Package-visible so that SettingsImageUpdater and SettingsLayoutListener can reach it.
     */
    ImageViewTv5 backgroundImage;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backgroundImage = (ImageViewTv5) this.findViewById(R.id.background);
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new SettingsLayoutListener(this));

        final IImage image = ImageHolder.getInstance().getImage("main_bg");
        if (image.isEmpty()) {
            // initLoader returns a loader 52 that is still alive instead of creating a second one,
            // and forceLoad then starts a load.
            getSupportLoaderManager().initLoader(52, null, this).forceLoad();
        } else {
            backgroundImage.setImageEntity(image);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {
        return TvApplication.showHudNow().createLoader(id, this, args);
    }

    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // The update is posted for any result, including null. SettingsImageUpdater re-reads the
        // cache rather than using the loader data.
        handler.post(new SettingsImageUpdater(this));
        // Destroyed after every result, so a later initLoader with the same id builds a new
        // loader.
        getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
