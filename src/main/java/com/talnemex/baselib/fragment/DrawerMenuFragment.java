/*
 * Inflates a drawer layout, optionally fills its menu and content containers with layouts named in
 * XML attributes, and attaches an action bar drawer toggle to it. It can hide the action bar while
 * the drawer is open: DrawerToggle fades and hides actionBarView, which is set only while hiding
 * is on, so every action bar update is skipped otherwise. The layout ids read in onInflate choose
 * what onCreateView inflates; without them only the default main layout is used. Static helpers
 * look the fragment up in a host's support fragment manager by mainMenuResId and forward to
 * instance methods, doing nothing when it is not found.
 */
package com.talnemex.baselib.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.baselib.BooleanResources;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.StyleableRes;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.activity.FragmentFinder;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.UiUtils;

@Deprecated
public class DrawerMenuFragment extends BaseFragment {
    /**
     * Fragment id the static helpers search for; the fragment must sit under this id for them to
     * find it.
     */
    public static final int mainMenuResId = ViewIds.main_activity_menu;

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Action bar container that DrawerToggle fades and hides; null whenever hiding is off, which
     * turns those updates into no-ops.
     */
    View actionBarView;

    /**
     * Zero means no menu layout is inflated into the switcher; contentLayoutRes works the same way
     * for the container.
     */
    private int menuLayoutRes = 0;
    private int contentLayoutRes = 0;
    private int mainLayoutRes = LayoutRes2.activity_menu_content;
    private boolean hideActionBarOnDrawerOpen;
    private int savedActionBarVisibility;
    private MenuItem searchItem;

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        TypedArray ta = activity.obtainStyledAttributes(attrs, StyleableRes.DrawerMainMenu);
        // The boolean resource gives the default, which the XML attribute below can override.
        hideActionBarOnDrawerOpen = activity.getResources().getBoolean(BooleanResources.action_bar_hides_on_drawer_opens);
        try {
            menuLayoutRes = ta.getResourceId(StyleableRes.DrawerMainMenu_layout_menu, 0);
            contentLayoutRes = ta.getResourceId(StyleableRes.DrawerMainMenu_layout_content, 0);
            mainLayoutRes = ta.getResourceId(StyleableRes.DrawerMainMenu_layout_main, LayoutRes2.activity_menu_content);
            hideActionBarOnDrawerOpen = ta.getBoolean(StyleableRes.DrawerMainMenu_hide_action_bar_on_drawer_open, hideActionBarOnDrawerOpen);
        } finally {
            // Recycled in finally so the TypedArray is released even when a lookup throws.
            ta.recycle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, so inflate returns its root and the lookups
        // below search only that layout.
        ViewGroup view = (ViewGroup) inflater.inflate(mainLayoutRes, container, false);
        if (view == null) return null;
        // Without a drawer_layout view, drawerLayout stays null, setupDrawer creates no toggle,
        // and every drawer method below returns false or does nothing.
        drawerLayout = (DrawerLayout) view.findViewById(ViewIds.drawer_layout);
        setupDrawer(drawerLayout);
        if (menuLayoutRes != 0) inflateMenuContent(inflater, view, menuLayoutRes);
        if (contentLayoutRes != 0)
            inflateContent(LayoutInflater.from(getActivity()), view, contentLayoutRes);
        return view;
    }

    /**
     * Changes the hide setting at runtime; if the drawer is open now, the bar is hidden or
     * restored at once to match. When hiding is turned off the bar is restored before the
     * reference is cleared, because setActionBarVisibility needs that reference.
     */
    public void setActionBarHidden(boolean hide) {
        hideActionBarOnDrawerOpen = hide;
        if (hideActionBarOnDrawerOpen) {
            actionBarView = UiUtils.getActionBarContainer(getActivity());
            if (isDrawerOpen()) {
                setActionBarVisibility(View.INVISIBLE);
                UiUtils.setViewAlpha(actionBarView, 0);
            }
        } else {
            if (isDrawerOpen()) {
                setActionBarVisibility(View.VISIBLE);
                UiUtils.setViewAlpha(actionBarView, 1);
            }
            actionBarView = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept so collapseSearch can clear and collapse it when the drawer opens.
        if (menu != null)
            searchItem = menu.findItem(ViewIds.menu_search);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Visibility is saved only while hiding is on, since actionBarView is null otherwise.
        if (outState != null && actionBarView != null) {
            savedActionBarVisibility = actionBarView.getVisibility();
            outState.putInt("action_bar_visibility", savedActionBarVisibility);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // onAttach runs before onCreate, so actionBarView is already set when hiding is on; the
        // restored visibility defaults to VISIBLE when the key is missing.
        if (savedInstanceState != null && actionBarView != null) {
            savedActionBarVisibility = savedInstanceState.getInt(
                    "action_bar_visibility", View.VISIBLE);
            setActionBarVisibility(savedActionBarVisibility);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle exists only once onCreateView has found a drawer layout, hence the null
        // checks here and in onStart.
        if (drawerToggle != null) drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brings the toggle's indicator in line with whether the drawer is currently open.
        if (drawerToggle != null) drawerToggle.syncState();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (hideActionBarOnDrawerOpen) actionBarView = UiUtils.getActionBarContainer(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no view from the old activity after detach.
        actionBarView = null;
    }

    private void inflateMenuContent(LayoutInflater inflater, ViewGroup view, int menuLayoutRes) {
        ViewGroup switcher = (ViewGroup) view.findViewById(ViewIds.main_activity_switcher);
        // attachToRoot true adds the menu layout's views as children of the switcher; nothing is
        // inflated when the switcher id is missing.
        if (switcher != null) inflater.inflate(menuLayoutRes, switcher, true);
    }

    private void inflateContent(LayoutInflater inflater, ViewGroup view, int contentLayoutRes) {
        // A failure while inflating content is logged as a warning instead of aborting
        // onCreateView.
        try {
            ViewGroup container = (ViewGroup) view.findViewById(ViewIds.container);
            if (container != null) inflater.inflate(contentLayoutRes, container, true);
        } catch (Throwable throwable) {
            BaseApplication.logWarning(throwable, null);
        }
    }

    private void setupDrawer(DrawerLayout drawerLayout) {
        if (drawerLayout != null) {
            // The two string ids are the accessibility descriptions the toggle uses for opening
            // and closing.
            drawerToggle = new DrawerToggle(this,
                    getActivity(), drawerLayout, StringRes2.open_link, StringRes2.close);
            // Routes slide, open and close events to the toggle, which DrawerToggle uses to update
            // the action bar.
            drawerLayout.setDrawerListener(drawerToggle);
        }
    }

    final void collapseSearch() {
        if (searchItem != null) {
            // Clears the query without submitting it, then collapses the action view.
            SearchView view = (SearchView) MenuItemCompat.getActionView(searchItem);
            if (view != null) view.setQuery("", false);
            MenuItemCompat.collapseActionView(searchItem);
        }
    }

    void setActionBarVisibility(int visibility) {
        if (actionBarView != null) actionBarView.setVisibility(visibility);
    }

    public boolean closeOpenDrawer() {
        if (drawerLayout != null) {
            // The drawer is the view with id main_activity_switcher, the same view the menu layout
            // is inflated into.
            View drawerView = drawerLayout.findViewById(ViewIds.main_activity_switcher);
            if (drawerView != null && drawerLayout.isDrawerOpen(drawerView)) {
                drawerLayout.closeDrawer(drawerView);
                // True tells the caller that an open drawer is now closing; false means nothing
                // was open.
                return true;
            }
        }
        return false;
    }

    public void postCloseDrawer() {
        if (drawerLayout != null) {
            View drawerView = drawerLayout.findViewById(ViewIds.main_activity_switcher);
            if (drawerView != null) {
                // Closing goes through runOnUi, so callers on other threads can use this; it is
                // dropped when the fragment is detached.
                runOnUi(new CloseDrawerRunnable(this, drawerView));
            }
        }
    }

    public boolean handleMenuItem(MenuItem item) {
        if (drawerLayout != null) {
            View drawerListView = drawerLayout.findViewById(ViewIds.main_activity_switcher);
            // The toggle gets the item only while the drawer is unlocked; when locked, false
            // leaves the item to other handlers.
            return drawerToggle != null && drawerLayout.getDrawerLockMode(drawerListView) == DrawerLayout.LOCK_MODE_UNLOCKED
                    && drawerToggle.onOptionsItemSelected(item);
        }
        return false;
    }

    private boolean isDrawerOpen() {
        if (drawerLayout != null) {
            View drawerView = drawerLayout.findViewById(ViewIds.main_activity_switcher);
            if (drawerView != null && drawerLayout.isDrawerOpen(drawerView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a drawer toggle the home button stays enabled and showHome switches the drawer
     * indicator off, showing the up arrow instead; without one, showHome directly turns the home
     * button on or off.
     */
    public static void setupHomeButton(AppCompatActivity host, boolean showHome) {
        DrawerMenuFragment drawerMenu = FragmentFinder.findFragmentById(host.getSupportFragmentManager(),
                mainMenuResId, DrawerMenuFragment.class);
        ActionBar actionBar = host.getSupportActionBar();
        if (actionBar != null) {
            if (drawerMenu != null && drawerMenu.drawerToggle != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                drawerMenu.drawerToggle.setDrawerIndicatorEnabled(!showHome);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(showHome);
                actionBar.setHomeButtonEnabled(showHome);
            }
        }
    }

    /**
     * A null host is ignored; closing goes through postCloseDrawer.
     */
    public static void closeDrawer(FragmentActivity host) {
        if (host == null) {
            return;
        }
        DrawerMenuFragment drawerMenu = FragmentFinder.findFragmentById(host.getSupportFragmentManager(),
                mainMenuResId, DrawerMenuFragment.class);
        if (drawerMenu != null) drawerMenu.postCloseDrawer();
    }

    /**
     * Closes the drawer if it is open and returns true in that case; returns false for a null
     * host, a missing fragment or a closed drawer.
     */
    public static boolean isDrawerOpenIn(FragmentActivity host) {
        if (host != null) {
            DrawerMenuFragment drawerMenu = FragmentFinder.findFragmentById(host.getSupportFragmentManager(),
                    mainMenuResId, DrawerMenuFragment.class);
            if (drawerMenu != null && drawerMenu.closeOpenDrawer()) {
                return true;
            }

        }
        return false;
    }

    /**
     * Unlike closeDrawer and isDrawerOpenIn, host must not be null here.
     */
    public static boolean handleMenuItemIn(FragmentActivity host, MenuItem item) {
        DrawerMenuFragment drawerMenu = FragmentFinder.findFragmentById(host.getSupportFragmentManager(),
                mainMenuResId, DrawerMenuFragment.class);
        return drawerMenu != null && drawerMenu.handleMenuItem(item);
    }

    /**
     * Locking keeps the drawer closed, and handleMenuItem then stops passing items to the toggle.
     */
    public static void setDrawerLocked(FragmentActivity host, boolean locked) {
        DrawerMenuFragment drawerMenu = FragmentFinder.findFragmentById(host.getSupportFragmentManager(),
                mainMenuResId, DrawerMenuFragment.class);
        if (drawerMenu != null && drawerMenu.drawerLayout != null) {
            if (locked) {
                drawerMenu.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                drawerMenu.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

}
