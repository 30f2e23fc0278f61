/*
 * Broadcasts a SHOW_ALERT intent carrying the no-internet title and message texts, plus the
 * message's resource id under "message_res" and force set to true.
 */
package com.talnemex.tv5.app.receivers;

import android.content.Intent;

import com.talnemex.tv.resources.StringRes2;
import com.talnemex.tv5.actions.ActionNames;
import com.talnemex.tv5.app.TvApplication;

class NoInternetTask implements Runnable {
    final NoInternetReceiver receiver;

    NoInternetTask(NoInternetReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final TvApplication app = TvApplication.showHudNow();
        final Intent intent = new Intent(ActionNames.SHOW_ALERT);
        intent.putExtra("title", app.getString(StringRes2.no_internet_connection_title));
        intent.putExtra("message", app.getString(StringRes2.no_internet_connection_message));
        intent.putExtra("message_res", StringRes2.no_internet_connection_message);
        // force lets AlertReceiver repeat this alert within its 10 second window when no dialog is
        // showing.
        intent.putExtra("force", true);
        app.sendIntent(intent);
    }
}
