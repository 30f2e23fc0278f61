/*
 * Checks that DelegatingPlayer keeps settings made before it has a platform player. It applies
 * them to the MediaPlayer it creates on prepareAsync and passes that player's events to its
 * listeners. ShadowMediaPlayer is given a 15 s media entry for URL so preparation can finish, and
 * the test inspects the created delegate and its shadow directly.
 */
package com.talnemex.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnemex.tv.mediaplayer.PlayerListenerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** DelegatingPlayer over the platform player it creates (Robolectric's shadow of MediaPlayer). */
@RunWith(RobolectricTestRunner.class)
public class DelegatingPlayerTest {
    private static final String URL = "http://127.0.0.1:8091/media/preroll.mp4";

    @Test
    public void settingsWaitForThePlayerAndEventsComeBackThroughTheListeners() throws Exception {
        // Registers the source with the shadow player: 15000 ms of duration and a preparation
        // delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(15000, 0));
        final List<String> events = new ArrayList<>();
        DelegatingPlayer player = new DelegatingPlayer();
        player.addListener(new PlayerListenerAdapter() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onStarted() {
                events.add("started");
            }
        });
        player.setLooping(true);
        player.setVolume(0.25f, 0.5f);
        player.setDataSource(URL);
        // Before any platform player exists, the duration reads 0.
        assertEquals(0, player.getDuration());

        player.prepareAsync();
        // Draining the looper finishes preparation, so the delegate exists and reports the
        // registered 15000 ms.
        shadowOf(Looper.getMainLooper()).idle();
        ListeningMediaPlayer created = (ListeningMediaPlayer) player.delegate;
        ShadowMediaPlayer platform = shadowOf(created);
        assertTrue(created.isLooping());
        assertEquals(0.25f, platform.getLeftVolume(), 0f);
        assertEquals(DataSource.toDataSource(URL), platform.getDataSource());
        assertEquals(15000, player.getDuration());

        player.start();
        assertTrue(player.isPlaying());
        // Listeners hear "prepared" and then "started", in that order.
        assertEquals("[prepared, started]", events.toString());

        // a released player keeps its settings for the next one it creates
        Player first = player.delegate;
        player.release();
        player.prepareAsync();
        // prepareAsync after release creates a new delegate and applies looping to it again.
        assertNotSame(first, player.delegate);
        assertTrue(((ListeningMediaPlayer) player.delegate).isLooping());
    }
}
