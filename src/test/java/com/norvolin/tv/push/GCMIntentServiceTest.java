package com.norvolin.tv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.talnemex.tv5.app.TvApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class GCMIntentServiceTest {

    /** Hands the push to the receiver that the manifest names for GCM deliveries. */
    private Notification handIn(Intent push) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final ResolveInfo gcmReceiver = app.getPackageManager().queryBroadcastReceivers(push, 0).get(0);
        ((BroadcastReceiver) Class.forName(gcmReceiver.activityInfo.name).newInstance()).onReceive(app, push);
        final Intent delivered = shadowOf(app).getNextStartedService();
        Robolectric.setupService(GCMIntentService.class).onHandleIntent(delivered);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(PushConstants.NOTIFICATION_ID);
    }

    @Test
    public void pushHandedInIsShownAsNotificationThatOpensTheAppWithThePush() throws Exception {
        final Notification notification = handIn(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "New film tonight").putExtra("id", "push-7"));

        assertEquals("New film tonight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        final Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.talnemex.tv5.lebara.ActivityEulaLebara", page.getComponent().getClassName());
        assertEquals("push-7", page.getBundleExtra(PushConstants.PUSH_BUNDLE).getString("id"));
    }

    @Test
    public void deletedMessagesNoticeShowsNothing() throws Exception {
        assertNull(handIn(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message_type", "deleted_messages").putExtra("message", "3 deleted")));
    }
}
