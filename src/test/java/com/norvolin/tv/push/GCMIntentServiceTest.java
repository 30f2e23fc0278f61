/*
 * Tests the push path end to end under Robolectric. A GCM receive intent goes to the receiver the
 * manifest declares for it, that receiver starts a service, and the test runs GCMIntentService on
 * the started intent and reads back the notification posted under PushConstants.NOTIFICATION_ID.
 * All three tests go through handIn, which returns null when nothing was posted. The last test
 * also replays a tap on that notification through the launcher, the start screen and home, then
 * checks the dialog that offers the push's link and the in-app web page that opens it.
 */
package com.norvolin.tv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.activity.ActivityMainPort;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.ActivityEulaLebara;
import com.talnemex.tv5.lebara.ApplicationLebara;
import com.talnemex.tv5.lebara.LaunchApp;
import com.talnemex.tv5.lebara.activities.ActivityLoginPhone;
import com.talnemex.utils.Preferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class GCMIntentServiceTest {

    /** Hands the push to the receiver that the manifest names for GCM deliveries. */
    private Notification handIn(Intent push) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // queryBroadcastReceivers matches the intent's action against the receivers the manifest
        // declares, and get(0) takes the first match, so the test depends on at least one being
        // declared.
        final ResolveInfo gcmReceiver = app.getPackageManager().queryBroadcastReceivers(push, 0).get(0);
        ((BroadcastReceiver) Class.forName(gcmReceiver.activityInfo.name).newInstance()).onReceive(app, push);
        // The receiver is expected to start a service rather than handle the push itself; this
        // takes the intent it started, which carries the push on to the service.
        final Intent delivered = shadowOf(app).getNextStartedService();
        // setupService creates the service, and onHandleIntent is then called directly, so the
        // notification is already posted when this line returns.
        Robolectric.setupService(GCMIntentService.class).onHandleIntent(delivered);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification gives null when nothing was posted under that id, which the
        // deleted-messages test relies on.
        return shadowOf(manager).getNotification(PushConstants.NOTIFICATION_ID);
    }

    @Test
    public void pushHandedInIsShownAsNotificationThatOpensTheAppWithThePush() throws Exception {
        final Notification notification = handIn(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "New film tonight").putExtra("id", "push-7"));

        assertEquals("New film tonight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent wrapped in the PendingIntent, so its target and extras
        // can be checked without firing it.
        final Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.talnemex.tv5.lebara.ActivityEulaLebara", page.getComponent().getClassName());
        // The push's own extras are expected packed in a bundle under PUSH_BUNDLE rather than set
        // directly on the intent.
        assertEquals("push-7", page.getBundleExtra(PushConstants.PUSH_BUNDLE).getString("id"));
    }

    @Test
    public void deletedMessagesNoticeShowsNothing() throws Exception {
        // A message_type of deleted_messages must post nothing even though it carries a message
        // text, so handIn returns null here.
        assertNull(handIn(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message_type", "deleted_messages").putExtra("message", "3 deleted")));
    }

    @Test
    @Config(application = ApplicationLebara.class)
    public void tappedPushWithALinkOffersItOverHomeAndOpensItInTheAppsWebPage() throws Exception {
        // Puts the app in the state of a user who has already accepted the EULA, seen the new
        // features and stored one language, so the tap goes on to the start screen named in the
        // comment below.
        LaunchApp.startBackend();
        BaseApplication.getInstance().acceptEula();
        BaseApplication.getInstance().markNewFeaturesSeen();
        Preferences.putStringList("languages", Collections.singletonList("en"));
        // Only this string's value matters: it is compared with the URL the WebView was asked to
        // load.
        final String link = "http://127.0.0.1:8765/web/subscribe";
        final Notification notification = handIn(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "See our offers").putExtra("title", "Lebara offers").putExtra("url", link));

        // Tapped: the launcher, the start page's Skip, then home, each pausing the one before.
        final Application app = RuntimeEnvironment.getApplication();
        final ActivityController<ActivityEulaLebara> launcher = Robolectric.buildActivity(ActivityEulaLebara.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup();
        // The start screen is built from the intent the launcher started, but it is not set up
        // until the launcher has paused, so the lifecycle order matches a real screen switch.
        final ActivityController<ActivityLoginPhone> start = Robolectric.buildActivity(ActivityLoginPhone.class,
                shadowOf(app).getNextStartedActivity());
        launcher.pause();
        start.setup().get().findViewById(R.id.skip).performClick();
        // Running the main looper lets the work posted by the Skip click start home, so the next
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent home = shadowOf(app).getNextStartedActivity();
        start.pause();
        final ActivityMainPort main = Robolectric.buildActivity(ActivityMainPort.class, home).setup().get();
        // Idling after home is set up lets it run its posted work, which is expected to show the
        // dialog about the pending push link.
        shadowOf(Looper.getMainLooper()).idle();

        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting the dialog and idling the looper lets the fragment transaction run, so the web
        // page fragment exists under its tag.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment page = main.getSupportFragmentManager().findFragmentByTag("fr_tag_FragmentAdvWebView");
        // The WebView is expected as the first child of the container, and getLastLoadedUrl is the
        // URL last passed to it for loading.
        assertEquals(link, shadowOf((WebView) ((ViewGroup) page.getView().findViewById(R.id.webview_container)).getChildAt(0)).getLastLoadedUrl());
        assertEquals("Lebara offers", ((TextView) page.getView().findViewById(R.id.name)).getText().toString());
    }
}
