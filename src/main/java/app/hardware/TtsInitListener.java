/*
 * Completes TextToSpeech setup once the engine reports its init status. It records the default
 * engine name, applies the manager's locale and sets the ready flag that speak checks, then
 * attaches an utterance listener for error reporting.
 */
package app.hardware;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsManager ttsManager;

    public TtsInitListener(final TtsManager ttsManager) {
        this.ttsManager = ttsManager;
    }

    @Override
    public final void onInit(final int n) {
        final TtsManager ttsManager = this.ttsManager;
        // Any status other than 0 (TextToSpeech.SUCCESS) leaves the manager not ready and returns
        // without setting a language.
        if (n != 0) {
            ttsManager.ready = false;
            ttsManager.logManager.logInfo("TtsManager", "TTS 엔진 초기화 실패. status = " + n);
            return;
        }
        final TextToSpeech tts = ttsManager.tts;
        // Stored so that a later settings result can tell whether the user switched engines.
        ttsManager.defaultEngine = ((tts != null) ? tts.getDefaultEngine() : null);
        final TextToSpeech tts2 = ttsManager.tts;
        ttsManager.langStatus = ((tts2 != null) ? Integer.valueOf(tts2.setLanguage(ttsManager.locale)) : null);
        final Integer langStatus = ttsManager.langStatus;
        boolean ready = false;
        // Ready unless the language is missing (-1) or not supported (-2)
        if (langStatus == null || langStatus != -1) {
            final Integer langStatus2 = ttsManager.langStatus;
            if (langStatus2 == null || langStatus2 != -2) {
                ready = true;
            }
        }
        ttsManager.ready = ready;
        ttsManager.logManager.logInfo("TtsManager", "TTS 엔진 초기화 완료. 기본 엔진 = " + ttsManager.defaultEngine + ", " + ttsManager.locale.getLanguage() + " 언어 설정 결과 = " + ttsManager.langStatus + ", 준비 여부 = " + ttsManager.ready);
        if (!ttsManager.ready) {
            ttsManager.logManager.logInfo("TtsManager", "TTS " + ttsManager.locale.getLanguage() + " 미지원/데이터 없음 - 발화 불가");
        }
        // The listener is attached only after a successful init, since the failure branch returns
        // earlier.
        final TextToSpeech tts3 = ttsManager.tts;
        if (tts3 != null) {
            tts3.setOnUtteranceProgressListener(new TtsUtteranceListener(ttsManager));
        }
    }
}
