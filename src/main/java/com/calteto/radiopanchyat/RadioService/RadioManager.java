/*
 * Keeps one shared instance that owns at most one MediaPlayer for the stream and toggles it. A
 * playing stream is paused; otherwise a new player is prepared and started.
 */
package com.calteto.radiopanchyat.RadioService;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * The app's one radio player. playOrPause starts the stream when nothing plays and pauses it
 * when it plays.
 */
public class RadioManager {
    private static RadioManager instance;
    private MediaPlayer player;

    private RadioManager() {
    }

    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void playOrPause(String streamUrl) {
        // Anything not playing falls through, including a paused player, so a paused stream starts
        // again on a new player instead of resuming.
        if (isPlaying()) {
            player.pause();
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(streamUrl);
        } catch (IOException e) {
            Log.e("RadioManager", "Cannot play " + streamUrl, e);
            // The new player stays set but unprepared, and the next call releases it.
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        // Returns at once, and playback begins in onPrepared.
        player.prepareAsync();
    }
}
