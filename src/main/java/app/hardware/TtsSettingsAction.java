/*
 * Handles two buttons of the TTS settings dialog. Mode 0 opens the system TTS settings screen. Any
 * other mode hides the dialog for the rest of the process by setting
 * TtsManager.ttsSettingsDismissed.
 */
package app.hardware;

import android.content.Intent;

import com.norretix.cloudpos.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.Toaster;

public final class TtsSettingsAction implements Function0 {
    public final int mode;
    public final TtsManager manager;

    public TtsSettingsAction(final TtsManager manager, final int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                TtsManager.ttsSettingsDismissed = true;
                this.manager.logManager.logInfo("TtsManager", "TTS 설정 안내 '다시 보지 않기' 선택 - 앱 재시작 전까지 숨김");
                break;
            }
            case 0: {
                final TtsManager manager = this.manager;
                final Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
                // Checking for a handling activity first avoids ActivityNotFoundException on
                // devices without that settings screen; the user gets a toast instead.
                if (intent.resolveActivity(manager.application.getPackageManager()) == null) {
                    manager.logManager.logInfo("TtsManager", "TTS 설정 화면을 처리할 수 있는 액티비티 없음 - 이동 생략");
                    final String string = manager.application.getString(R.string.tts_settings_unavailable);
                    Toaster.show(string);
                    break;
                }
                // Launching through settingsLauncher routes the return to CallbackDispatcher kind
                // 0.
                manager.activity.runOnUiThread(() -> manager.settingsLauncher.launch(intent));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
