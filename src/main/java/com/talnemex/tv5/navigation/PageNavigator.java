/*
 * Maps page names to fragment routes, and route titles to activity routes. It opens a page either
 * as a fragment inside the current activity or by starting the activity registered for the page's
 * title. Routes must be registered before pages are opened, since a page name with no fragment
 * route cannot be opened. The single instance is created on first use, and the default page
 * depends on the application's offline state.
 */
package com.talnemex.tv5.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnemex.tv5.app.TvApplication;

import java.util.HashMap;

public class PageNavigator {
    private final HashMap<String, ActivityRoute> activityRoutes = new HashMap<>();
    private final HashMap<String, FragmentRoute> fragmentRoutes = new HashMap<>();

    private String defaultPage;
    private String defaultPageAlternate;

    private static PageNavigator instance;

    private PageNavigator() {
    }

    public static PageNavigator getInstance() {
        if (instance == null) {
            instance = new PageNavigator();
        }
        return instance;
    }

    public boolean openDefaultPage(Activity activity) {
        return openPage(activity, getDefaultPage(), null);
    }

    /**
     * Returns true whenever a fragment route exists, even when no activity route matches its title
     * and nothing is opened.
     */
    public boolean openPage(Activity activity, String pageName, Bundle args) {
        FragmentRoute route = findFragmentRoute(pageName);
        if (route == null) {
            return false;
        }
        if (args == null)
            args = new Bundle();
        // The page name is stored under "key_page_tag" so it travels with the arguments to the
        // fragment or the started activity.
        args.putString("key_page_tag", pageName);
        ActivityRoute activityRoute = activityRoutes.get(route.getTitle());
        // Example: page "x" is registered with title "main", and "main" maps to activity M. If the
        // current activity is an M that implements FragmentLauncher, the fragment opens in place.
        // From any other activity, M is started with action "x" and the arguments as extras.
        if (route.getFragmentClass() != null && activityRoute != null && activityRoute.activityClass == activity.getClass() && (activity instanceof FragmentLauncher)) {
            FragmentLauncher launcher = (FragmentLauncher) activity;
            launcher.openFragment(route.getFragmentClass(), route.getKey(), route.isReplaceExisting(), args);
        } else {
            if (activityRoute != null) {
                Intent newIntent = new Intent(activity, activityRoute.activityClass);
                newIntent.setAction(pageName);
                newIntent.putExtras(args);
                newIntent.addFlags(activityRoute.flags);
                activity.startActivity(newIntent);
            }
        }
        return true;
    }

    /**
     * Unlike openPage, this never starts an activity and does not add "key_page_tag". It returns
     * false unless the launcher's own class hosts the page.
     */
    public boolean openFragmentPage(FragmentLauncher activity, String pageName, Bundle args) {
        FragmentRoute route = findFragmentRoute(pageName);
        if (route == null)
            return false;
        if (args == null)
            args = new Bundle();
        ActivityRoute activityRoute = activityRoutes.get(route.getTitle());
        if (route.getFragmentClass() != null && activityRoute != null && activityRoute.activityClass == activity.getClass()) {
            activity.openFragment(route.getFragmentClass(), route.getKey(), route.isReplaceExisting(), args);
            return true;
        } else
            return false;
    }

    /**
     * True when the page is known and either has no activity route or is routed to this activity's
     * exact class. It is false for a null activity or an unknown page.
     */
    public boolean canOpenPage(Activity activity, String pageName) {
        FragmentRoute route = findFragmentRoute(pageName);
        if (route == null || activity == null)
            return false;
        ActivityRoute activityRoute = activityRoutes.get(route.getTitle());
        return (activityRoute == null || activityRoute.activityClass == activity.getClass());
    }

    public void registerActivity(String title, Class<? extends Activity> activityClass) {
        registerActivity(title, activityClass, 0);
    }

    /**
     * A later registration with the same title replaces the earlier activity route.
     */
    public void registerActivity(String title, Class<? extends Activity> activityClass, int flags) {
        activityRoutes.put(title, new ActivityRoute(activityClass, flags));
    }

    /**
     * The action is both the map key and the route's key, and a repeated action replaces the
     * earlier route.
     */
    public void registerFragment(String action, String title, Class<? extends Fragment> fragmentClass, boolean replaceExisting) {
        fragmentRoutes.put(action, new FragmentRoute(action, title, fragmentClass, replaceExisting));
    }

    public void setDefaultPage(String action) {
        defaultPage = action;
    }

    /**
     * When offline mode is supported and the device is offline, this returns
     * defaultPageAlternate instead of defaultPage, falling back to defaultPage when it is not set.
     */
    public String getDefaultPage() {
        TvApplication app = TvApplication.showHudNow();
        if (app.isOfflineSupported()) {
            if (app.isOfflineState() && defaultPageAlternate != null) {
                return defaultPageAlternate;
            }
        }
        return defaultPage;
    }

    /**
     * The filter gets one action per registered fragment page, so it matches every page name this
     * navigator can open.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : fragmentRoutes.keySet()) {
            filter.addAction(action);
        }
        return filter;
    }

    /**
     * Returns null both for an unknown page and for a route registered without a fragment class.
     */
    public Class<? extends Fragment> getFragmentClass(String page) {
        FragmentRoute route = findFragmentRoute(page);
        return route != null ? route.getFragmentClass() : null;
    }

    private FragmentRoute findFragmentRoute(String pageName) {
        return fragmentRoutes.get(pageName);
    }
}
