/*
 * Handles a tap on the promo's find-out-more button. It sends a page intent through the
 * application messenger: the subscribe page when a device token exists, otherwise the sign-in
 * page.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Intent;
import android.view.View;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.pages.PageNames;

final class FindOutMoreClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        TvApplication.showHudNow().getMessenger().send(new Intent(AuthManager.getInstance().hasDeviceToken()
                ? PageNames.subscribePage : PageNames.signInPage));
    }
}
