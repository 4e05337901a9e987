/*
 * Reports speech failures to the log and as a toast for the engine that TtsInitListener attaches
 * it to. Start and completion events are ignored.
 */
package app.hardware;

import android.speech.tts.UtteranceProgressListener;

import com.norretix.cloudpos.R;

import app.ui.Toaster;

public final class TtsUtteranceListener extends UtteranceProgressListener {
    public final TtsManager manager;

    public TtsUtteranceListener(final TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDone(final String s) {
    }

    /**
     * The single-argument onError is the older callback; it shows the plain message because no
     * error code is available.
     */
    @Override
    public final void onError(final String s) {
        final TtsManager manager = this.manager;
        final String string = manager.application.getString(R.string.tts_speak_error);
        manager.logManager.logInfo("TtsManager", string + "(onError). utteranceId = " + s);
        Toaster.show(string);
    }

    @Override
    public final void onStart(final String s) {
    }

    @Override
    public final void onError(final String s, final int errorCode) {
        final TtsManager current = this.manager;
        final String string = current.application.getString(R.string.tts_speak_error);
        current.logManager.logInfo("TtsManager", string + "(onError). utteranceId = " + s + ", errorCode = " + errorCode);
        // The error code is appended in parentheses so the toast shows which failure occurred.
        Toaster.show(string + " (" + errorCode + ")");
    }
}
