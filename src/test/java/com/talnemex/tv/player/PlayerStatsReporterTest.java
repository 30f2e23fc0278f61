/*
 * Checks that the QoS reporter sends its collected playback reports to a loopback HTTP server as
 * one request when the player is released. The reporter is joined to a DelegatingPlayer through
 * dispatchEvent and configured by onExtras. The server's /qos handler puts each request URI on a
 * blocking queue. The test drives the player through prepare, start, pause and release under
 * ShadowMediaPlayer, then polls the queue and checks the query parameters one by one. The server
 * is stopped in finally, so a failed assertion still frees its port.
 */
package com.talnemex.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talnemex.tv5.app.TvApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The QoS reporter joined to a player as PlayerSettings.addStatisticsListeners joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class PlayerStatsReporterTest {
    /**
     * ShadowMediaPlayer keys its media info by this exact string, so setDataSource must use the
     * same value.
     */
    private static final String STREAM = "http://127.0.0.1:8765/media/movie.m3u8";

    @Test
    public void playbackReportsReachTheStatsUrlAsOneBatchWhenThePlayerEnds() throws Exception {
        BlockingQueue<String> batches = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, which is read back later for the href
        // extra; the second 0 keeps the default backlog.
        HttpServer stats = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stats.createContext("/qos", exchange -> {
            batches.add(exchange.getRequestURI().toString());
            // A 204 with length -1 sends headers and no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        stats.start();
        try {
            // MediaInfo(60000, 0) gives a 60000 ms duration and no preparation delay, so
            // prepareAsync completes on the next looper idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
            DelegatingPlayer player = new DelegatingPlayer();
            PlayerStatsReporter reporter = new PlayerStatsReporter();
            // The reporter is joined before the data source is set, so the source-set report that
            // opens the batch is captured.
            player.dispatchEvent(reporter);
            Bundle extras = new Bundle();
            extras.putString("href", "http://127.0.0.1:" + stats.getAddress().getPort() + "/qos");
            extras.putString("interval", "30");
            extras.putString("watch_item_type", "v");
            extras.putString("device_id", "dev1");
            // These extras give the reporter its target URL and the values echoed back: device_id
            // dev1 comes back as d=dev1 and as the dev1_ prefix of s.
            reporter.onExtras(extras);

            player.setDataSource(STREAM);
            player.prepareAsync();
            // Idling the main looper runs the prepared callback posted by prepareAsync, so start
            // is allowed afterwards.
            shadowOf(Looper.getMainLooper()).idle();
            player.start();
            player.pause();
            // The batch is expected here on release, not after the 30 s interval.
            player.release();

            // Waits up to 10 s for the send; if nothing arrives, poll returns null and the test
            // fails here.
            Uri batch = Uri.parse(batches.poll(10, TimeUnit.SECONDS));
            assertEquals("1", batch.getQueryParameter("v"));
            assertEquals("android", batch.getQueryParameter("do"));
            assertEquals("dev1", batch.getQueryParameter("d"));
            assertTrue(batch.getQueryParameter("s").startsWith("dev1_"));
            assertEquals("default", batch.getQueryParameter("dp"));
            assertEquals("0", batch.getQueryParameter("n"));
            // source set at 0, paused at 0, then the end with no error
            String reports = batch.getQueryParameter("p");
            // Entries end in semicolons; the batch must begin with an s entry, end with pp and
            // then t carrying an empty field and u, and may hold anything between.
            assertTrue(reports, reports.matches("s:\\d+:0;.*pp:\\d+:0;t:\\d+::u;"));
        } finally {
            stats.stop(0);
        }
    }
}
