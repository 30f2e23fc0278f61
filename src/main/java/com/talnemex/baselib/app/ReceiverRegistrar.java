/*
 * Once the application is ready, it creates one ActivityTracker and registers it for activity
 * lifecycle callbacks. It then registers three receivers that share that tracker with the app
 * messenger: startup on .main_launcher, registration on .activity_reg and preferences on
 * .activity_set.
 */
package com.talnemex.baselib.app;

import android.content.IntentFilter;

import com.talnemex.baselib.recievers.launch.PreferencesReceiver;
import com.talnemex.baselib.recievers.launch.RegistrationReceiver;
import com.talnemex.baselib.recievers.launch.StartupReceiver;
import com.talnemex.utils.BroadcastRegistry;

public class ReceiverRegistrar extends BaseAppReceiver<BaseApplication> {
    @Override
    protected void onAppReady(BaseApplication application) {
        final BroadcastRegistry messenger = application.getMessenger();
        final ActivityTracker tracker = new ActivityTracker();

        // The tracker is registered for lifecycle events before any receiver that reads it is
        // registered.
        application.registerLifecycleCallback(tracker);
        messenger.register(
                new StartupReceiver(application, tracker),
                new IntentFilter(".main_launcher"));
        messenger.register(
                new RegistrationReceiver(tracker),
                new IntentFilter(".activity_reg"));
        messenger.register(
                new PreferencesReceiver(tracker),
                new IntentFilter(".activity_set"));
    }
}
