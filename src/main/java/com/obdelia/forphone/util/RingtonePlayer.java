package com.obdelia.forphone.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

/**
 * Plays one sound at a time: a new play stops the one before. The callback, which may be null,
 * hears when a sound ends.
 */
public class RingtonePlayer implements MediaPlayer.OnCompletionListener {

    public interface CompletionCallback {
        void onFinished();
    }

    private CompletionCallback callback;
    private MediaPlayer player;

    public RingtonePlayer(CompletionCallback callback) {
        this.callback = callback;
    }

    /**
     * Plays the raw resource rawId; 0 plays the phone's default notification sound.
     */
    public void play(Context context, int rawId) {
        // Only one player is ever held. The old one is released before the new one is created and
        // is never reused.
        if (player != null) {
            player.release();
        }
        if (rawId == 0) {
            player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else {
            player = MediaPlayer.create(context, rawId);
        }
        // create returns null when the sound cannot be opened, and then playback is over at once.
        if (player == null) {
            // The callback still runs, so a caller waiting for the sound to end is not left
            // waiting.
            onCompletion(null);
            return;
        }
        // When the sound ends, this listener releases the player and clears the field.
        player.setOnCompletionListener(this);
        player.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // player is already null when this runs from the failed-create path in play.
        if (player != null) {
            player.release();
            player = null;
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
