/*
 * Shows a no-internet message only after the connection has been lost for five seconds. Status 0
 * schedules the shared ShowNoInternetTask 5000 ms later, status 1 or 2 cancels a pending one so a
 * quick reconnect shows nothing, and other statuses change nothing. The message goes out as a
 * SHOW_NO_INTERNET intent with title, text and text resource id.
 */
package com.talnemex.tv5.utils;

import android.content.Intent;
import android.os.Handler;

import com.talnemex.baselib.recievers.NetworkStateListener;
import com.lebara.lebaraplay.R;
import com.talnemex.tv5.actions.ActionNames;
import com.talnemex.tv5.app.TvApplication;

public final class NoInternetNotifier implements NetworkStateListener {

    /**
     * Bound to the looper of the thread that constructs the notifier, so the task runs on that
     * thread.
     */
    private final Handler handler = new Handler();

    private final Runnable showNoInternetRunnable = new ShowNoInternetTask(this);

    @Override
    public void onNetworkStateChanged(int status) {
        if (status == 2 || status == 1) {
            handler.removeCallbacks(showNoInternetRunnable);
        } else if (status == 0) {
            // No connection: show the message after a delay
            handler.removeCallbacks(showNoInternetRunnable);
            // The removal just above makes repeated 0 statuses restart the five-second wait
            // instead of queueing several messages.
            handler.postDelayed(showNoInternetRunnable, 5000L);
        }
    }

    static void showNoInternetMessage() {
        TvApplication app = TvApplication.showHudNow();
        Intent intent = new Intent(ActionNames.SHOW_NO_INTERNET);
        intent.putExtra("title", app.getString(R.string.no_internet_connection_title));
        intent.putExtra("message", app.getString(R.string.no_internet_connection_message));
        intent.putExtra("message_res", R.string.no_internet_connection_message);
        app.sendIntent(intent);
    }
}
