package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

/**
 * Handles page tags that need to be processed at app level, like reporting
 */
public class PageTagReceiver extends BaseStartupReceiver {
    @Override
    public void onReceive(Context context, Intent startupIntent) {
        final String requested = startupIntent.getStringExtra("key_page_tag");
        // Reaching the start or home page ends the join-up flow. Comparing constant first means a
        // missing extra simply fails to match.
        if (PageNames.startPage.equals(requested) || PageNames.homePage.equals(requested)) {
            JoinUpTracker.getInstance().completeJoinUp();
        }
    }
}
