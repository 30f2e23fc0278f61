/*
 * Handles the bundle header's "find out more" button by sending the subscribe page when the device
 * holds a token, and the sign-in page when it does not.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.view.View;

import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.pages.PageNames;

class FindOutMoreClickListener implements View.OnClickListener {
    final LandingFragment2 fragment;

    FindOutMoreClickListener(LandingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendIntent(new Intent(AuthManager.getInstance().hasDeviceToken() ? PageNames.subscribePage : PageNames.SIGN_IN_PAGE));
    }
}
