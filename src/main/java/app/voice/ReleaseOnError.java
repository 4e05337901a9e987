/*
 * Error listener that logs the error codes and releases its player. Returning true marks the error
 * as handled, so Android does not then call the completion listener for the same failure.
 */
package app.voice;

import android.media.MediaPlayer;
import android.util.Log;

public final class ReleaseOnError implements MediaPlayer.OnErrorListener {
    public final MediaPlayer player;

    public ReleaseOnError(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("VoiceGuide", "play: error what=" + what + " extra=" + extra);
        player.release();
        return true;
    }
}
