/*
 * Plays a stream served from loopback through PlayerActivity under Robolectric. It checks the
 * playback states, the progress bar driven by PlayerEventListener, the player's handling across
 * the lifecycle, and the error dialog's two choices. The stream is a generated WAV file, so the
 * player has real media to prepare, and the server is stopped after each test.
 */
package com.example.iptv.activities;

import static com.example.iptv.TestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private ActivityController<PlayerActivity> play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("ch_stream_url", url);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /** Half a second of 16-bit mono silence at 8 kHz, as a WAV file. */
    private static byte[] wav() {
        // Sample bytes: 8000 Hz × 2 bytes × 0.5 s = 8000; allocate zeroes the buffer, so the
        // samples are silence.
        int size = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size 36 + data, fmt chunk size 16, PCM format 1, one
        // channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16 bits, then the data
        // chunk's length.
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size);
        return wav.array();
    }

    @Test
    public void streamPlaysWithTheProgressBarHiddenAndBackStopsIt() throws Exception {
        server = serve("/tone.wav", wav());
        PlayerActivity activity = play(url(server.getAddress().getPort(), "/tone.wav")).get();
        // At least READY admits ENDED too, since half a second of sound may already be over.
        assertTrue(until(() -> activity.player.getPlaybackState() >= Player.STATE_READY, 20000));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        activity.onBackPressed();
        // Back stops the player to idle but leaves the activity open.
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingPausesComingBackPlaysAndDestroyReleasesThePlayer() throws Exception {
        server = serve("/tone.wav", wav());
        ActivityController<PlayerActivity> controller = play(url(server.getAddress().getPort(), "/tone.wav"));
        SimpleExoPlayer player = controller.get().player;
        // Leaving the screen clears playWhenReady, and coming back sets it again.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.start().resume();
        assertTrue(player.getPlayWhenReady());
        controller.pause().stop().destroy();
        // The playback thread ends only once release has run, which happens after destroy, so the
        // test waits for it.
        assertTrue(until(() -> !player.getPlaybackLooper().getThread().isAlive(), 5000));
    }

    @Test
    public void failedStreamShowsTheErrorDialogWhoseChoicesRetryOrLeave() throws Exception {
        // Nothing listens on the port, so preparing fails and onPlayerError shows the dialog.
        PlayerActivity activity = play(url(closedPort(), "/tone.wav")).get();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null, 20000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive choice prepares again, so the player is buffering and the bar shows.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Player.STATE_BUFFERING, activity.player.getPlaybackState());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // The retry fails too and brings a new dialog, whose negative choice finishes the
        // activity.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != dialog, 20000));
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
