/*
 * Base fragment that reads a title and flags from its arguments, passes each lifecycle step on to
 * the listeners a subclass registers, and manages loaders, top padding, the activity title and a
 * loading host. registerListeners fills listeners in onAttach. After that, each lifecycle override
 * calls super and then notifies every listener in list order. Loader results go from
 * onLoadFinished to handleLoaderResult, which destroys the finished loader. hideActionBar and
 * showActionBar do not touch the action bar itself; they show and hide the loading state of the
 * LoadingHostFragment resolved in onCreate.
 */
package com.talnemex.tv5.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.talnemex.baselib.fragment.IdleRequestFragment;
import com.talnemex.tv.resources.AttrIds;
import com.talnemex.tv5.activity.ActionModeLauncher;
import com.talnemex.tv5.activity.BaseActivity;
import com.talnemex.tv5.activity.LoadingHostFragment;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.utils.IntentListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends IdleRequestFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Filled from the "key_title" argument in onAttach and pushed to the activity by applyTitle in
     * onStart.
     */
    public String title;
    /**
     * Tri-state: null when the "key_nome_as_up" argument is absent, which makes onStart skip
     * setHostLoading.
     */
    protected Boolean homeAsUp;
    /**
     * Subclasses set this to false to opt out of the action-bar-height top padding in
     * onViewCreated.
     */
    protected boolean applyTopPadding = true;
    /**
     * onDestroyView calls resetActionBar only while this is non-null, and resetActionBar clears
     * it.
     */
    private IntentListAdapter toolbarHelper;
    /**
     * Host whose loading indicator hideActionBar and showActionBar drive; it may stay null, and
     * then both do nothing.
     */
    private LoadingHostFragment hostFragment;
    /**
     * Filled by registerListeners and notified in insertion order on every lifecycle callback.
     */
    private final ArrayList<FragmentLifecycleListener> listeners = new ArrayList<FragmentLifecycleListener>();

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast assumes every loader delivers a Bundle; any other data type throws
        // ClassCastException here.
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration runs before the loop so that listeners added by a subclass also receive
        // onAttached.
        registerListeners(listeners);

        final Bundle args = getArguments();
        if (args != null) {
            title = args.getString("key_title");
        }

        for (final FragmentLifecycleListener node : listeners) {
            node.onAttached(this);
        }
    }

    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        //Override to add listeners
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment = findHost(LoadingHostFragment.class);

        final Bundle args = getArguments();
        // Example: with the key present and true, homeAsUp becomes TRUE; with no arguments or no
        // key, it becomes null.
        if (args != null && args.containsKey("key_nome_as_up")) {
            homeAsUp = args.getBoolean("key_nome_as_up");
        } else {
            homeAsUp = null;
        }

        // attachParentFragment replaces the looked-up host with the parent fragment when that
        // parent is a LoadingHostFragment.
        if (args != null && args.getBoolean("key_parent_loading", false)) {
            attachParentFragment();
        }

        // A second lookup covers the case where neither the first lookup nor the parent supplied a
        // host.
        if (hostFragment == null) {
            hostFragment = findHost(LoadingHostFragment.class);
        }

        for (final FragmentLifecycleListener node : listeners) {
            node.onCreated(this, savedInstanceState);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart() {
        super.onStart();
        applyTitle();
        final Bundle args = getArguments();
        if (args != null) {
            final Fragment parent = getParentFragment();
            // Only a top-level fragment updates the host loading state and broadcasts that its
            // page was shown; nested pages skip both.
            if (parent == null) {
                if (homeAsUp != null) {
                    setHostLoading(homeAsUp);
                }

                final String pageTag = args.getString("key_page_tag");
                final Intent intent = new Intent("action_page_showed");
                // The tag extra is added only when it is non-empty, so the intent may carry only
                // its action.
                if (!TextUtils.isEmpty(pageTag)) {
                    intent.putExtra("key_page_tag", pageTag);
                }

                sendIntent(intent);
            }
        }

        for (final FragmentLifecycleListener node : listeners) {
            node.onStarted(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (final FragmentLifecycleListener node : listeners) {
            node.onStopped(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (final FragmentLifecycleListener node : listeners) {
            node.onSaveState(this, outState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (final FragmentLifecycleListener node : listeners) {
            node.onActivityCreated(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (final FragmentLifecycleListener node : listeners) {
            node.onResumed(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (final FragmentLifecycleListener node : listeners) {
            node.onPaused(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ActionModeLauncher host = findHost(ActionModeLauncher.class);
        // The top padding applies only to a top-level fragment in layout mode 0 with an overlay
        // action bar, and only when applyTopPadding is true.
        if (getParentFragment() == null && host.getLayoutMode() == 0 && host.isActionBarOverlay() && applyTopPadding) {
            // Left, right and bottom padding are kept; only the top padding is replaced.
            final int paddingLeft = view.getPaddingLeft();
            // The bar can report height 0 before it has been laid out, which is handled just
            // below.
            int paddingTop = getHostActionBar().getHeight();
            final int paddingRight = view.getPaddingRight();
            final int paddingBottom = view.getPaddingBottom();

            if (paddingTop == 0) {
                TypedArray theme = getActivity().getTheme().obtainStyledAttributes(new int[]{AttrIds.actionBarSize});
                // Falls back to the theme's action bar size, truncated to whole pixels, or 0 if
                // the attribute is not set.
                paddingTop = (int) theme.getDimension(0, 0);
                theme.recycle();
            }

            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        for (final FragmentLifecycleListener node : listeners) {
            node.onViewCreated(this);
        }
    }

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {
        // Loader creation is delegated entirely to the object returned by
        // TvApplication.showHudNow.
        return TvApplication.showHudNow().createLoader(id, getActivity(), args);
    }

    @SuppressWarnings("unchecked")
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (getActivity() != null) {
            // Destroying the loader after its result means a later init with the same id starts a
            // fresh load instead of redelivering this result; the call is skipped once the
            // fragment is detached.
            getLoaderManager().destroyLoader(loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        //Do nothing
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (toolbarHelper != null) {
            resetActionBar();
        }
    }


    public void goBack() {
        if (!isHostReady()) {
            ((BaseActivity) getHost()).onBackPressed();
        }
    }

    protected void resetActionBar() {
        toolbarHelper = null;
        // When the host has its action bar disabled, only the helper reference is cleared.
        if (!((BaseActivity) getHost()).isActionBarDisabled()) {
            getHostActionBar().setDisplayShowTitleEnabled(true);
            getHostActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getHostActionBar().setListNavigationCallbacks(null, null);
        }
    }

    public void hideActionBar() {
        final Fragment parent = getParentFragment();
        // Example: a top-level fragment or a direct child of hostFragment shows loading; a
        // fragment nested in any other parent, or one with no host, does nothing.
        if ((parent == null || parent == hostFragment) && hostFragment != null) {
            hostFragment.showLoading();
        }
    }

    public void showActionBar() {
        final Fragment parent = getParentFragment();
        if ((parent == null || parent == hostFragment) && hostFragment != null) {
            hostFragment.hideLoading();
        }
    }

    public void applyTitle() {
        applyTitleText(title);
    }


    protected void applyTitleText(CharSequence value) {
        if (getParentFragment() == null) {
            final Activity activity = getActivity();
            // An empty title is applied only when allowsLandscape returns true; otherwise the
            // activity keeps its current title.
            if (!TextUtils.isEmpty(value) || TvApplication.showHudNow().allowsLandscape()) {
                activity.setTitle(value);
            }
        }
    }

    protected void attachParentFragment() {
        final Fragment parent = getParentFragment();
        if (parent != null && parent instanceof LoadingHostFragment) {
            hostFragment = (LoadingHostFragment) parent;
        }
    }

    protected void focusView(View view) {
        if (view != null) {
            // clearFocus followed by requestFocus makes the listener fire on the gain of focus
            // even if the view already had focus.
            view.setOnFocusChangeListener(new FocusKeyboardListener(this));
            view.clearFocus();
            view.requestFocus();
        }
    }

    public boolean hasParentFragment() {
        return getParentFragment() != null;
    }
}
