/*
 * Completion listener that releases the player it was built with once playback finishes; it does
 * not change currentPlayer in AmountValidator.
 */
package app.voice;

import android.media.MediaPlayer;

public final class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;

    public ReleaseOnCompletion(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        player.release();
    }
}
