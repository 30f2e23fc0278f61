/*
 * Holds one fragment page: its key, the title that names the activity route hosting it, the
 * fragment class, and whether opening it replaces an existing fragment. PageNavigator stores these
 * by action name and looks up the host activity by the title.
 */
package com.talnemex.tv5.navigation;

import android.support.v4.app.Fragment;

final class FragmentRoute {
    private final Class<? extends Fragment> fragmentClass;
    private final String title, key;
    private final boolean replaceExisting;

    FragmentRoute(String key, String title, Class<? extends Fragment> fragmentClass, boolean replaceExisting) {
        this.key = key;
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.replaceExisting = replaceExisting;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public boolean isReplaceExisting() {
        return replaceExisting;
    }
}
