/*
 * Drives NativePlayerAdapter over the native player, with Robolectric's main looper as the clock,
 * and records each listener callback in events. setUp wires every listener to record(), which tags
 * any event whose source is not the outer CodecFallbackPlayer. The tests walk an opened file
 * through prepare, play, pause, seek and completion, and check the error reported for a descriptor
 * that cannot be opened. They also check how native failure codes map to exception kinds.
 */
package com.talnemex.libtvmediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.talnemex.tv.player.Player;
import com.velsarix.MediaPlayerNative;
import com.velsarix.MediaPlayerNativeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativePlayerAdapterTest {
    private final List<String> events = new ArrayList<>();
    private CodecFallbackPlayer outer;
    private NativePlayerAdapter adapter;

    @Before
    public void setUp() {
        outer = new CodecFallbackPlayer();
        // The same CodecFallbackPlayer is passed as both constructor arguments, and it is the
        // source every event is expected to name.
        adapter = new NativePlayerAdapter(outer, outer);
        adapter.setOnVideoSizeChangedListener((player, width, height) -> record(player, "size " + width + "x" + height));
        // As the system player's wrapper does, preparation comes through the completion listener
        // and the end of playback through the prepared listener.
        adapter.setOnCompletionListener(player -> record(player, "prepared"));
        adapter.setOnSeekCompleteListener(player -> record(player, "seeked"));
        adapter.setOnPreparedListener(player -> record(player, "completed"));
        adapter.setOnErrorListener((player, what, extra) -> record(player, "error " + what));
    }

    /**
     * Events name the outer player as their source, as the adapter promises its clients.
     */
    private boolean record(Player source, String event) {
        events.add(source == outer ? event : event + " from another player");
        // Returning true marks an error callback as handled.
        return true;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsFromPreparedByTheClockThroughPauseAndSeekToCompletion() throws IOException {
        // The file is empty, so the expected 1280x720 size and the later DURATION_MS come from the
        // native player side, not from the file's contents.
        final File file = File.createTempFile("stream", ".ts");
        try (FileInputStream in = new FileInputStream(file)) {
            adapter.setDataSource(in.getFD());
            adapter.prepareAsync();
            // idleFor(0) runs the tasks already queued, so preparation finishes while the stream
            // is still open.
            idleFor(0);
        }
        assertEquals(Arrays.asList("size 1280x720", "prepared"), events);

        adapter.start();
        idleFor(10000);
        assertTrue(adapter.isPlaying());
        // Position follows the looper clock: 10000 ms idled while playing gives 10000, and 5000 ms
        // idled while paused adds nothing.
        assertEquals(10000, adapter.getCurrentPosition());
        adapter.pause();
        idleFor(5000);
        assertEquals(10000, adapter.getCurrentPosition());

        // Seeking to one second before the end and then playing for two seconds runs past the end,
        // which produces "seeked" and then "completed".
        adapter.seekTo(MediaPlayerNative.DURATION_MS - 1000);
        adapter.start();
        idleFor(2000);
        assertEquals(Arrays.asList("size 1280x720", "prepared", "seeked", "completed"), events);
        assertFalse(adapter.isPlaying());

        adapter.release();
        // After release, the position reads -1 and the track list is empty.
        assertEquals(-1, adapter.getCurrentPosition());
        assertEquals(0, adapter.getTracks().length);
    }

    @Test
    public void aSourceThatCannotBeOpenedReportsAnError() {
        // A bare FileDescriptor cannot be read, so preparation reports MEDIA_ERROR_UNKNOWN through
        // the error listener, with no size or prepared event before it.
        adapter.setDataSource(new FileDescriptor());
        adapter.prepareAsync();
        idleFor(0);
        assertEquals(Arrays.asList("error " + MediaPlayer.MEDIA_ERROR_UNKNOWN), events);
    }

    @Test
    public void anAudioCodecFailureKeepsItsKind() {
        // Audio statuses are the decoder codes below -1000.
        assertTrue(MediaPlayerNativeException.failure(-1003, false) instanceof MediaPlayerNativeException.CodecAudioTimeoutError);
        // The boolean is false in both calls, so only the status code decides the subclass here.
        assertTrue(MediaPlayerNativeException.failure(-1001, false) instanceof MediaPlayerNativeException.CodecAudioGeneralError);
    }
}
