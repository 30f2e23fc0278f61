package com.talnemex.tv5.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talnemex.tv.resources.IdRes;
import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv5.navigation.FragmentLauncher;
import com.talnemex.tv5.navigation.PageNavigator;
import com.talnemex.tv5.utils.PageStack;

/**
 * Activity that shows pages in its "container" view. It opens the page its intent names (or the
 * default page), keeps earlier pages in a PageStack for back, and hands a search to the
 * messenger.
 */
public abstract class BaseActivity extends com.talnemex.baselib.app.BaseActivity
        implements FragmentLauncher, ActionModeLauncher, LoadingHostFragment {

    protected final Handler handler = new Handler();
    private PageStack pageStack;
    private ActionMode actionMode;
    private boolean destroyed;
    private boolean upAsBack;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(getLayoutId());
        pageStack = new PageStack(this, IdResources.container);
        if (state != null) {
            pageStack.restoreState(state);
        } else {
            openIntentPage(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openIntentPage(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageStack.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A search goes to the messenger, whose receiver opens the results; a page name opens that
     * page; anything else opens the default page.
     */
    private void openIntentPage(Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            handleIntent(intent);
        } else if (!PageNavigator.getInstance().openPage(this, action, intent.getExtras())) {
            PageNavigator.getInstance().openDefaultPage(this);
        }
    }

    /**
     * Sends the intent through the messenger, where page names reach the navigator.
     */
    public void openPage(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public void openFragment(Class<? extends Fragment> fClass, String key, boolean replaceExisting, Bundle args) {
        final Fragment current = findFragment(IdResources.container, Fragment.class);
        if (!replaceExisting && current != null && key.equals(current.getTag())) {
            return;
        }
        fillPageArguments(key, args);
        pageStack.open(fClass, key, false, args);
        onNavigationChanged();
    }

    /**
     * Hook to add arguments to a page before it opens.
     */
    protected void fillPageArguments(String page, Bundle args) {
    }

    /**
     * Called after another page is shown; refreshes the options menu for it.
     */
    protected void onNavigationChanged() {
        supportInvalidateOptionsMenu();
    }

    /**
     * The current page may take the press; otherwise the previous page comes back, and with none
     * left the activity closes.
     */
    @Override
    public void onBackPressed() {
        final Fragment current = findFragment(IdResources.container, Fragment.class);
        if (current instanceof BackHandler && ((BackHandler) current).onBackPressed()) {
            return;
        }
        if (pageStack.goBack()) {
            onNavigationChanged();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the up arrow, which then acts as back.
     */
    protected void enableUpAsBack() {
        upAsBack = true;
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (upAsBack && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        populateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds the activity's own items, the search among them.
     */
    protected void populateMenu(Menu menu) {
        getMenuInflater().inflate(IdRes.main, menu);
    }

    public boolean isActionBarDisabled() {
        return getSupportActionBar() == null;
    }

    public boolean isClosing() {
        return isFinishing() || destroyed;
    }

    public void onShowControls() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void onHideControls() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
        hideContent();
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
        showContent();
    }

    protected void hideContent() {
        setContainerVisibility(View.INVISIBLE);
    }

    protected void showContent() {
        setContainerVisibility(View.VISIBLE);
    }

    private void setContainerVisibility(int visibility) {
        final View container = findViewById(IdResources.container);
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    @Override
    public ActionMode start(ActionMode.Callback callback) {
        actionMode = startSupportActionMode(callback);
        return actionMode;
    }

    /**
     * Ends the open action mode, if any; otherwise closes the activity.
     */
    @Override
    public void finish() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        } else {
            super.finish();
        }
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        if (mode == actionMode) {
            actionMode = null;
        }
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public boolean isActionBarOverlay() {
        final TypedArray a = obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.windowActionBarOverlay});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
}
