/*
 * Registers a counting receiver for the "anonymous_blocked" action on the application's messenger.
 * It then feeds AnonymousBlockedListener three responses that differ in HTTP status or meta error
 * type. After idling the main looper, so that posted deliveries run, exactly one broadcast must
 * have arrived: the one with status 403 and the anonymizer error.
 */
package com.talnemex.tv5.lebara.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Meta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class AnonymousBlockedListenerTest {
    /**
     * Incremented by the receiver once for each delivered broadcast. It starts at 0 for each test
     * instance.
     */
    private int blocked;

    @Test
    public void onlyA403WithTheAnonymizerErrorIsBroadcast() {
        TvApplication.showHudNow().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                blocked++;
            }
        }, new IntentFilter("anonymous_blocked"));
        final AnonymousBlockedListener listener = new AnonymousBlockedListener();
        // The status argument and the meta error type both have to match. The next two calls each
        // change one of them.
        listener.onResponse(null, 403, response("anonymizer_access_blocked"), null, null);
        listener.onResponse(null, 403, response("restricted_by_geo"), null, null);
        // The meta inside still says 403. The status argument is what is checked, so 401 does not
        // count.
        listener.onResponse(null, 401, response("anonymizer_access_blocked"), null, null);
        // Broadcast delivery is posted to the main looper, so nothing is counted until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, blocked);
    }

    /**
     * Builds a response Bundle holding the Meta as a Parcelable under "meta", parsed by Gson from
     * JSON with the given error_type. The meta status is always 403 here.
     */
    private static Bundle response(String errorType) {
        final Bundle response = new Bundle();
        response.putParcelable("meta", new Gson().fromJson("{\"status\":403,\"error_type\":\"" + errorType + "\"}", Meta.class));
        return response;
    }
}
