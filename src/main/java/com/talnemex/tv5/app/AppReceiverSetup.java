/*
 * Wires the app's broadcast handling once the application is ready. onAppReady creates one
 * ActivityTracker and runs the overridable hooks in a fixed order. It then registers receivers on
 * the app's BroadcastRegistry for the action strings declared here. The tracker is shared by the
 * page, custom-message and alert receivers, so they all consult the same tracker object.
 * Subclasses must supply createMainReceiver and may override the empty hooks, the push receiver
 * and the activity choice. Because action returns its argument unchanged, every constant equals
 * its literal text; for example MAIN is "main".
 */
package com.talnemex.tv5.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BaseAppReceiver;
import com.talnemex.baselib.recievers.CustomMessageReceiver;
import com.talnemex.baselib.recievers.LogSubmitReceiver;
import com.talnemex.baselib.recievers.ToastReceiver;
import com.talnemex.baselib.recievers.async.UrlTaskReceiver;
import com.talnemex.tv5.actions.ActionNames;
import com.talnemex.tv5.activity.ActivityDetailsLand;
import com.talnemex.tv5.activity.ActivityDetailsPort;
import com.talnemex.tv5.activity.ActivityMainLand;
import com.talnemex.tv5.activity.ActivityMainPlayerLand;
import com.talnemex.tv5.activity.ActivityMainPort;
import com.talnemex.tv5.activity.ActivityPlayerPort2;
import com.talnemex.tv5.app.receivers.AlertReceiver;
import com.talnemex.tv5.app.receivers.DebugCommandReceiver;
import com.talnemex.tv5.app.receivers.ExtrasBundleReceiver;
import com.talnemex.tv5.app.receivers.PushStatRequest;
import com.talnemex.tv5.app.receivers.RegisterPushRequest;
import com.talnemex.tv5.navigation.PageNavigator;
import com.talnemex.tv5.navigation.PageOpenReceiver;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.DeviceType;

public abstract class AppReceiverSetup extends BaseAppReceiver<TvApplication> {

    public static final String SHOW_CONTENT = action("show_content");
    public static final String INTRO = action("intro");
    public static final String MAIN = action("main");
    public static final String LOGIN = action("login");
    public static final String LAUNCH_PREFS = action("launch_prefs");
    public static final String MAIN_NOTIF = action("main_notif");
    @Deprecated
    public static final String CUSTOM_MESSAGE = action("custom_message");
    public static final String CLEAR_AUTH = action("clear_auth");
    public static final String SEND_STAT = action("send_stat"); //UrlTaskReceiver
    public static final String REQ_AUTH =  action("req_auth");

    public static final String REQ_STREAMS = action("req_streams");
    public static final String REQ_CONFIG = action("req_config");
    public static final String REQ_CHANNEL = action("req_channel");
    public static final String REQ_GAMES = action("req_games");
    public static final String REQ_VIDEOS = action("req_videos");
    public static final String REQ_PHOTOS = action("req_photos");
    public static final String REQ_BROADCASTS = action("req_broadcasts");
    public static final String REQ_ROUNDS = action("req_rounds");

    public static final String STREAMS = action("streams");
    public static final String STREAMS_FRAGMENT = action("streams_fragment");
    public static final String MAIN_CONFIG = action("main_config");
    public static final String MAIN_CHANNEL = action("main_channel");

    public static final String MAIN_GAMES = action("main_games");
    public static final String MAIN_VIDEOS = action("main_videos");
    public static final String MAIN_PHOTOS = action("main_photos");
    public static final String MAIN_ROUNDS = action("main_rounds");
    public static final String MAIN_BROADCASTS = action("main_broadcasts");

    public static final String MAIN_GAME = action("main_game");
    public static final String MAIN_SUBSCRIPTIONS = action("main_subscriptions");

    public static final String LOGIN_COMPLETE = action("login_complete");
    public static final String SMS_RECEIVED = action("sms_received");
    public static final String LOGIN_FAILURE = action("login_failure");

    public static final String ACTION_REGISTER_ON_PUSH = action("action_register_on_push");

    public static final String ACTION_SEND_PUSH_STATS = action("action_send_push_stats");

    private static final String[] NO_ARGS = new String[0];

    @Override
    protected void onAppReady(TvApplication app) {
        // Every receiver below is added to this registry; TvApplication returns
        // GlobalBroadcastRegistry's instance for the app.
        final BroadcastRegistry registry = app.getMessenger();

        final ActivityTracker tracker = new ActivityTracker();

        // initSubsystems runs before anything else, so an override can prepare state before any
        // receiver or page exists.
        initSubsystems(app);
        // The tracker is registered for lifecycle callbacks before any receiver that is handed it
        // is created.
        app.registerLifecycleCallback(tracker);
        // onPostSetup receives the tracker and registry before the default receivers are
        // registered.
        onPostSetup(tracker, registry);
        // registerReceivers also hands the ExtrasBundleReceiver to the app, so the app's
        // getPackageKey returns null until this call has run.
        registerReceivers(app, registry, tracker);
        setupExtras(app);
        setupServices(app);
        // Activities are registered after the other hooks and before the page filter is created
        // below.
        registerActivities(app);

        // Each registerReceiver call passes a receiver, an int (0 here, -20 in registerReceivers)
        // and one or more actions to the BaseAppReceiver helper.
        registerReceiver(registry, new UrlTaskReceiver(), 0, SEND_STAT);
        UrlTaskReceiver pushReceiver = createPushReceiver();
        // If a subclass returns null from createPushReceiver, ACTION_REGISTER_ON_PUSH gets no
        // receiver here.
        if (pushReceiver != null) {
            registerReceiver(registry, pushReceiver, 0, ACTION_REGISTER_ON_PUSH);
        }
        registerReceiver(registry, new PushStatRequest(), 0, ACTION_SEND_PUSH_STATS);
        // The page filter comes from PageNavigator and is given priority 2; PageOpenReceiver
        // shares the same tracker.
        final IntentFilter pageFilter = PageNavigator.getInstance().createIntentFilter();
        pageFilter.setPriority(2);
        registry.register(new PageOpenReceiver(tracker), pageFilter);
        // ".console_commands" goes to DebugCommandReceiver and ".handle_send_log" to
        // LogSubmitReceiver, both built with the app as context.
        registry.register(new DebugCommandReceiver(app), new IntentFilter(".console_commands"));
        registry.register(new LogSubmitReceiver(app), new IntentFilter(".handle_send_log"));

        // The main receiver is created last and listens only for SHOW_CONTENT; a null return skips
        // it.
        final BroadcastReceiver mainReceiver = createMainReceiver(app, registry);
        if (mainReceiver != null) {
            registry.register(mainReceiver, new IntentFilter(SHOW_CONTENT));
        }
    }

    /**
     * Hook with an empty default, called first, before any receiver or page is set up.
     */
    protected void initSubsystems(TvApplication app) {
    }

    /**
     * Default push receiver, which builds the registration request for ACTION_REGISTER_ON_PUSH; an
     * override returning null registers none.
     */
    protected UrlTaskReceiver createPushReceiver() {
        return new RegisterPushRequest();
    }

    /**
     * Picks landscape activities on tablets and portrait ones otherwise, under the same three page
     * names "main", "fragment_player" and "details".
     */
    protected void registerActivities(TvApplication app) {
        final DeviceType deviceType = DeviceType.detect(app);

        if (deviceType.isTablet()) {
            // With CLEAR_TOP and SINGLE_TOP, opening "main" reuses a running instance and closes
            // the activities above it instead of stacking a new one.
            PageNavigator.getInstance().registerActivity("main", ActivityMainLand.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PageNavigator.getInstance().registerActivity("fragment_player", ActivityMainPlayerLand.class);
            PageNavigator.getInstance().registerActivity("details", ActivityDetailsLand.class);
        } else {
            PageNavigator.getInstance().registerActivity("main", ActivityMainPort.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PageNavigator.getInstance().registerActivity("fragment_player", ActivityPlayerPort2.class);
            PageNavigator.getInstance().registerActivity("details", ActivityDetailsPort.class);
        }
    }

    protected void setupExtras(final TvApplication app) {
    }

    protected void setupServices(final TvApplication app) {
    }

    /**
     * Registers the default UI receivers, each with the int -20, and passes the shared tracker to
     * those that need it.
     */
    protected void registerReceivers(Context app, BroadcastRegistry registry, ActivityTracker tracker) {
        ExtrasBundleReceiver eventsReceiver = new ExtrasBundleReceiver();
        // The extras cache gets a filter built by createFilter with -20 and an empty action list,
        // and is then set on the app so getPackageKey returns it.
        registry.register(eventsReceiver, createFilter(-20, NO_ARGS));
        TvApplication.showHudNow().setAuthParams(eventsReceiver);
        registerReceiver(registry, new ToastReceiver(app), -20, MAIN_NOTIF);
        registerReceiver(registry, new CustomMessageReceiver(app, tracker), -20, CUSTOM_MESSAGE);
        // One AlertReceiver serves all three actions, so its repeat suppression spans alerts,
        // errors and no-internet messages alike.
        registerReceiver(registry, new AlertReceiver(tracker), -20, ActionNames.SHOW_ALERT, ActionNames.SHOW_ERROR, ActionNames.SHOW_NO_INTERNET);
    }

    protected void onPostSetup(ActivityTracker tracker, BroadcastRegistry registry) {
    }

    /**
     * Required hook that supplies the SHOW_CONTENT receiver; returning null leaves that action
     * unregistered.
     */
    protected abstract BroadcastReceiver createMainReceiver(TvApplication app, BroadcastRegistry registry);

    /**
     * Identity mapping: the returned action is exactly a.
     */
    protected static String action(String a) {
        return a;
    }
}
