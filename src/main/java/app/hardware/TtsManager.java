/*
 * Owns one TextToSpeech engine for the activity. initEngine creates it, TtsInitListener marks it
 * ready, speak uses it, and release tears it down so initEngine can build a fresh one. A settings
 * launcher registered at construction sends the user to the system TTS settings; on return,
 * CallbackDispatcher kind 0 restarts the engine if the default engine changed.
 */
package app.hardware;

import android.speech.tts.TextToSpeech;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ResultContract;

import com.norretix.cloudpos.R;

import android.app.Application;

import app.ui.dialog.DialogManager;


import java.util.Locale;

import app.log.AppLog;

import app.support.LogManager;

public final class TtsManager {
    /**
     * Static so the never-show-again choice covers every instance. Only TtsSettingsAction sets it,
     * always to true, and nothing shown resets it.
     */
    public static volatile boolean ttsSettingsDismissed;
    public final Application application;

    public final AppCompatActivity activity;

    public final DialogManager alarmManager;

    public String defaultEngine;

    public final ActivityResultLauncher settingsLauncher;

    public final LogManager logManager;

    public final Locale locale;

    public Integer langStatus;

    /**
     * Read by speak and written by the init listener and by release; volatile makes each write
     * visible across threads.
     */
    public volatile boolean ready;

    public TextToSpeech tts;

    public TtsManager(final Application application, final AppCompatActivity activity, final DialogManager alarmManager, final LogManager logManager) {
        this.application = application;
        this.activity = activity;
        this.alarmManager = alarmManager;
        this.logManager = logManager;
        this.locale = Locale.getDefault();
        // Registering with the activity as lifecycle owner must happen before the activity is
        // started, so the manager has to be built early, for example during onCreate.
        this.settingsLauncher = activity.getActivityResultRegistry().register("tts_settings", activity, new ResultContract(3), new CallbackDispatcher(0, this));
    }

    public final void initEngine() {
        if (this.tts != null) {
            AppLog.warn("TtsManager", "TTS 엔진 이미 초기화됨 - init 생략");
            return;
        }
        this.logManager.logInfo("TtsManager", "TTS 엔진 초기화 시작");
        // Initialization is asynchronous. Until TtsInitListener runs, ready stays false and speak
        // drops text.
        this.tts = new TextToSpeech(this.application, new TtsInitListener(this));
    }

    public final void release() {
        AppLog.debug("TtsManager", "TTS 엔진 해제");
        final TextToSpeech tts = this.tts;
        if (tts != null) {
            tts.stop();
        }
        final TextToSpeech tts2 = this.tts;
        if (tts2 != null) {
            tts2.shutdown();
        }
        this.tts = null;
        this.ready = false;
    }

    public final void initialize() {
        initEngine();
    }

    /**
     * Speaks the text, replacing anything still being spoken. While the engine is not ready the
     * text is dropped, and the TTS settings are offered unless the user chose not to see that again.
     */
    public final void speak(final String text) {
        final TextToSpeech tts = this.tts;
        if (tts == null || !this.ready) {
            this.logManager.logInfo("TtsManager", "TTS 준비 안 됨 - 발화 생략: " + text);
            if (!ttsSettingsDismissed) {
                this.activity.runOnUiThread(() -> this.alarmManager.showDialog(R.string.tts_settings_title, R.string.tts_settings_message, R.string.install_pkg_close, () -> kotlin.Unit.INSTANCE, R.string.permission_btn_positive, new TtsSettingsAction(this, 0), R.string.tts_settings_never, new TtsSettingsAction(this, 1), "tts_settings"));
            }
            return;
        }
        // The millisecond-based id tags the utterance that TtsUtteranceListener reports back in
        // onError.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts_" + System.currentTimeMillis());
    }

    public final void stop() {
        final TextToSpeech tts = this.tts;
        if (tts != null) {
            tts.stop();
        }
    }
}
