/*
 * Clickable text span that sends its owning sign-up fragment to the privacy page when tapped.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.analytics.JoinUpTracker;

class ActionClickableSpan extends ClickableSpan {
    final SignUpFragment owner;

    ActionClickableSpan(SignUpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        // Marks the privacy page as viewed with the tracker before the navigation intent goes out.
        JoinUpTracker.getInstance().markPrivacyViewed();
        this.owner.sendIntent(new Intent(PageNames.privacyPage));
    }
}
