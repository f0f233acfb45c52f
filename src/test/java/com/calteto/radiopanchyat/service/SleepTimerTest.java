/*
 * Starts the stream through RadioManager on a Robolectric media player and sends the broadcast to
 * SleepTimer twice. After each broadcast it checks that the one player is paused and that no
 * second player was made.
 */
package com.calteto.radiopanchyat.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.calteto.radiopanchyat.RadioService.RadioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @Test
    public void broadcastPausesThePlayingStreamAndLeavesItPaused() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putString("streamurl", "http://radio.test/").commit();
        // Registers the stream as a one-hour medium with no preparation delay, so the player is
        // prepared as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.test/stream"), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on, which lets the loop prove that the
        // broadcast makes no new player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        RadioManager.with(app).playOrPause("http://radio.test/stream");
        // Lets the asynchronous prepare finish, so onPrepared starts playback.
        shadowOf(getMainLooper()).idle();
        assertTrue(players.get(0).isPlaying());

        // The second pass checks that a repeated broadcast neither resumes nor restarts the
        // stream.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(app, SleepTimer.class));
            shadowOf(getMainLooper()).idle();
            assertEquals(1, players.size());
            assertFalse(players.get(0).isPlaying());
            assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
        }
    }
}
