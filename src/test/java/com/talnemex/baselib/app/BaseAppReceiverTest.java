/*
 * Registers recording receivers through a minimal BaseAppReceiver subclass on the app-wide
 * GlobalBroadcastRegistry and checks two rules: receivers run in order of priority, and one that
 * clears the action ends delivery for the rest. Each recorder appends its name to calls. If asked,
 * it clears the action, and if given a latch it counts down so the test can wait for a receiver
 * that runs later.
 */
package com.talnemex.baselib.app;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnemex.baselib.TestApplication;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.GlobalBroadcastRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Receivers registered the way the app's receiver setup does it, with priorities, on the app-wide
 * registry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BaseAppReceiverTest {
    /**
     * A copy-on-write list because the low-priority receiver, the one the test waits for with a
     * latch, may append from a thread other than the test's.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private BroadcastReceiver recorder(final String name, final boolean consume, final CountDownLatch done) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                calls.add(name);
                if (consume) {
                    GlobalBroadcastRegistry.clearAction(this, intent);
                }
                if (done != null) {
                    done.countDown();
                }
            }
        };
    }

    /**
     * onAppReady is left empty: the subclass is only needed for access to registerReceiver.
     */
    private static class Setup extends BaseAppReceiver<BaseApplication> {
        @Override
        protected void onAppReady(BaseApplication application) {
        }
    }

    @Test
    public void higherPrioritiesRunFirstAndBackgroundOnesAfter() throws InterruptedException {
        final BroadcastRegistry registry = GlobalBroadcastRegistry.getInstance(BaseApplication.getInstance());
        final CountDownLatch late = new CountDownLatch(1);
        final Setup setup = new Setup();
        // The latch goes on the -20 receiver because the test name says below-zero priorities run
        // in the background, after send returns.
        setup.registerReceiver(registry, recorder("low", false, late), -20, "test_action");
        // One receiver can be registered for several actions; only test_action is sent, so it is
        // called once.
        setup.registerReceiver(registry, recorder("normal", false, null), 0, "test_action", "other_action");
        setup.registerReceiver(registry, recorder("high", false, null), 2, "test_action");

        registry.send(new Intent("test_action"));
        // The await's result is ignored; if it times out, the assertion below fails on the missing
        // "low" entry.
        late.await(5, TimeUnit.SECONDS);
        // Expected order by priority: high (2), then normal (0), then low (-20).
        assertEquals(List.of("high", "normal", "low"), calls);
    }

    @Test
    public void aReceiverThatClearsTheActionStopsTheRest() {
        final BroadcastRegistry registry = GlobalBroadcastRegistry.getInstance(BaseApplication.getInstance());
        final Setup setup = new Setup();
        setup.registerReceiver(registry, recorder("normal", false, null), 0, "consumed_action");
        // Registered after "normal" but with priority 2, it runs first and clears the action, so
        // "normal" is never called.
        setup.registerReceiver(registry, recorder("high", true, null), 2, "consumed_action");

        registry.send(new Intent("consumed_action"));
        // Checked right after send with no waiting, so delivery at priorities 2 and 0 is expected
        // to finish before send returns.
        assertEquals(List.of("high"), calls);
    }
}
