/*
 * Sends "#" commands to the console receiver through onReceive, with intents built by
 * createCommandIntent, and checks what each command changes: the player type, test mode and its
 * saved preference, or the host list. The anonymous subclass overrides setHost so a host command
 * only records its argument in hosts. Every test goes through run().
 */
package com.talnemex.baselib.recievers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnemex.baselib.TestApplication;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "#" commands typed into search, as the console receiver hands them to its commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ConsoleCommandReceiverTest {
    private final List<String> hosts = new ArrayList<>();
    /**
     * setHost is overridden so the host a command works out lands in hosts, and the test reads it
     * from there.
     */
    private final ConsoleCommandReceiver console = new ConsoleCommandReceiver(BaseApplication.getInstance()) {
        @Override
        protected void setHost(String host) {
            hosts.add(host);
        }
    };

    private void run(String command) {
        console.onReceive(BaseApplication.getInstance(), ConsoleCommandReceiver.createCommandIntent(command));
    }

    @Test
    public void commandsTakeTheirArgumentAfterASpaceOrBeforeTheName() {
        run("#setp 3");
        assertEquals(3, PlayerSettings.getPlayerType());
        run("#1#setp");
        assertEquals(1, PlayerSettings.getPlayerType());

        run("#example.com/api#dev-host-set");
        assertEquals("http://example.com/api", hosts.get(0));
    }

    @Test
    public void testModeTogglesAndIsKept() {
        final BaseApplication app = BaseApplication.getInstance();
        // Test mode starts off, so two #testmode runs take it from off to on and back to off; the
        // Test_mode preference holds the on state.
        assertFalse(app.isTestMode());
        run("#testmode");
        assertTrue(app.isTestMode());
        assertTrue(Preferences.getBoolean("Test_mode", false));
        run("#testmode");
        assertFalse(app.isTestMode());
    }

    @Test
    public void onlyTextStartingWithHashIsACommand() {
        // Text without a leading '#' produces no intent at all (null). An unknown '#' command is
        // received but changes nothing, so no host is recorded.
        assertNull(ConsoleCommandReceiver.createCommandIntent("testmode"));
        run("#no-such-command");
        assertTrue(hosts.isEmpty());
    }
}
