/*
 * Picks the first page shown at startup: the start page when no device token is held, the language
 * page when no language is set, and the navigator's default page otherwise. The first two pages
 * are opened with an init-flow flag.
 */
package com.talnemex.tv5.lebara;

import android.os.Bundle;

import com.talnemex.tv5.app.StartupActivity;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.navigation.PageNavigator;

public class ActivityEulaLebara extends StartupActivity {

    @Override
    protected void openStartPage() {
        if (!AuthManager.getInstance().hasDeviceToken()) {
            launchEulaStep(PageNames.startPage);
        } else if (LanguageManager.getInstance().isLanguageUnset()) {
            launchEulaStep(PageNames.setLanguagesPage);
        } else {
            PageNavigator.getInstance().openDefaultPage(this);
        }
    }

    private void launchEulaStep(String pageName) {
        Bundle param = new Bundle();
        // This flag travels with the page arguments, so the opened page knows it is part of the
        // first-run flow.
        param.putBoolean("is_init_flow", true);
        PageNavigator.getInstance().openPage(this, pageName, param);
    }
}
