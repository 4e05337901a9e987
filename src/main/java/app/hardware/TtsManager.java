package app.hardware;

import android.speech.tts.TextToSpeech;

import c4.s0_2;

import com.norretix.cloudpos.MyApplication;

import app.ui.dialog.DialogManager;

import app.dispatch2.j;

import java.util.Locale;

import app.log.AppLog;

import app.support.LogManager;

public final class TtsManager {
    /**
     * Static and shared by every instance. Only set to true here, so the choice lasts until the
     * process restarts.
     */
    public static volatile boolean ttsSettingsDismissed;
    public final MyApplication application;

    public final j activity;

    public final DialogManager alarmManager;

    public String defaultEngine;

    public final e.c_2 settingsLauncher;

    public final LogManager logManager;

    public final Locale locale;

    public Integer langStatus;

    public volatile boolean ready;

    public TextToSpeech tts;

    public TtsManager(final MyApplication application, final j activity, final DialogManager alarmManager, final LogManager logManager) {
        this.application = application;
        this.activity = activity;
        this.alarmManager = alarmManager;
        this.logManager = logManager;
        this.locale = Locale.getDefault();
        // The tts_settings result is routed to CallbackDispatcher kind 0, which re-initializes the
        // engine if the default engine changed.
        this.settingsLauncher = activity.D.c("tts_settings", activity, new s0_2(3), new CallbackDispatcher(0, this));
    }

    public final void initEngine() {
        // To re-initialize, call release first.
        if (this.tts != null) {
            AppLog.warn("TtsManager", "TTS 엔진 이미 초기화됨 - init 생략");
            return;
        }
        this.logManager.logInfo("TtsManager", "TTS 엔진 초기화 시작");
        // ready stays false until TtsInitListener runs asynchronously with the status.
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
        // defaultEngine and langStatus keep their old values after release.
        this.tts = null;
        this.ready = false;
    }
}
