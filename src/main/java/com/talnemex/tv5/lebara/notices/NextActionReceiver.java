/*
 * On receipt, records a join-up through JoinUpTracker. It then forwards an intent that opens the
 * set-languages page with next_action set to PageNames.ftuPage, so language setup leads on to that
 * page.
 */
package com.talnemex.tv5.lebara.notices;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;
import com.talnemex.tv5.lebara.analytics.JoinUpTracker;
import com.talnemex.tv5.lebara.pages.PageNames;

public final class NextActionReceiver extends BaseStartupReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final JoinUpTracker joinUpTracker = JoinUpTracker.getInstance();
        joinUpTracker.createJoinUp();
        final Intent languagesIntent = new Intent(PageNames.setLanguagesPage);
        languagesIntent.putExtra("next_action", PageNames.ftuPage);
        forwardIntent(languagesIntent);
    }
}
