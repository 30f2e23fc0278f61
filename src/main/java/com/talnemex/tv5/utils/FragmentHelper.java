package com.talnemex.tv5.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnemex.tv5.navigation.PageNavigator;
import com.talnemex.utils.AppLog;

/**
 * Creates page fragments for PageStack, by page name or by class.
 */
final class FragmentHelper {
    private FragmentHelper() {
    }

    /**
     * Null when no fragment is registered under the page name.
     */
    static Fragment createFragment(String pageName, Bundle args) {
        return createFragment(PageNavigator.getInstance().getFragmentClass(pageName), args);
    }

    /**
     * Needs a public no-argument constructor; a failure is logged and gives null.
     */
    static Fragment createFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        if (fragmentClass == null) {
            return null;
        }
        try {
            final Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            AppLog.logException(FragmentHelper.class, e);
            return null;
        }
    }
}
