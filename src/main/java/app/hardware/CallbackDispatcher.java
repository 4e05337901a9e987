/*
 * Serves as one ActivityResultCallback for several unrelated result handlers. It picks the handler
 * by the kind number given at construction and casts payload to the object that handler works on.
 * Kind 0 reinitializes a TtsManager when the default speech engine changed, and kind 1 hands an
 * activity result's data Intent to an ActivityPrinter callback. Kind 2 answers a pending WebView
 * microphone request, kind 3 reports a permission outcome by request code, and every other kind
 * falls back to a RequirementGuard. The result object o is read only by kinds 1 and 2.
 */
package app.hardware;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import com.norretix.cloudpos.R;

import app.ui.dialog.CommonDialogFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.support.AlarmPermissionChecker;

import guard.RequirementGuard;

import kotlin.jvm.functions.Function1;

import launch.LauncherHolder;

import java.util.Objects;

import app.log.AppLog;

import launcher.ActivityPrinter;

import app.webview.AppSettingsOpener;
import app.webview.WebChromeHandler;

public final class CallbackDispatcher implements ActivityResultCallback {
    /**
     * Selects the branch in onActivityResult and must match payload's type, for example 0 with a
     * TtsManager as TtsManager registers it; a mismatched pair makes the cast in that branch throw
     * ClassCastException.
     */
    public final int kind;
    public final Object payload;

    public CallbackDispatcher(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onActivityResult(final Object o) {
        final int kind = this.kind;
        final Object payload = this.payload;
        switch (kind) {
            default: {
                // Any kind outside 0 to 3 lands here. When the guard reports it is not satisfied,
                // request() is called; otherwise nothing else happens.
                final RequirementGuard guard = (RequirementGuard)payload;
                if (!guard.isSatisfied()) {
                    guard.request();
                    return;
                }
                break;
            }
            case 3: {
                final LauncherHolder launcher = (LauncherHolder)payload;
                final AlarmPermissionChecker listener = launcher.listener;
                // The outcome comes from re-running the stored permissionCheck, not from the
                // result object o, so it reflects the permission state at this moment.
                if (((Boolean)launcher.permissionCheck.invoke()).booleanValue()) {
                    AppLog.info("PermissionUtil2", "권한 승인. requestCode = " + launcher.requestCode);
                    listener.onPermissionGranted(launcher.requestCode);
                    return;
                }
                AppLog.info("PermissionUtil2", "권한 거부. requestCode = " + launcher.requestCode);
                listener.onPermissionDenied(launcher.requestCode, false);
                return;
            }
            case 2: {
                final WebChromeHandler webChromeHandler = (WebChromeHandler)payload;
                // o is expected to be a Boolean here, and a null would throw on unboxing.
                final boolean booleanValue = (Boolean)o;
                final PermissionRequest pendingPermission = webChromeHandler.pendingPermission;
                // The pending request is cleared before it is answered, so it is granted or denied
                // at most once even if another result arrives later.
                webChromeHandler.pendingPermission = null;
                if (pendingPermission != null) {
                    if (booleanValue) {
                        // Only audio capture is granted, whatever resources the page asked for.
                        pendingPermission.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
                        AppLog.info("MyWebChromeClient", "마이크 권한 허용 → 웹에 grant");
                        return;
                    }
                    pendingPermission.deny();
                    AppLog.warn("MyWebChromeClient", "마이크 권한 거부됨 → 웹에 deny");
                    final AppCompatActivity activity = webChromeHandler.activity;
                    // A true rationale flag means the user can be asked again, so they only get a
                    // toast. Otherwise the denial is treated as permanent and the settings dialog
                    // is offered.
                    if (activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                        AppLog.debug("MyWebChromeClient", "마이크 권한 단순 거부(재요청 가능) \u2192 안내 토스트");
                        Toast.makeText(activity, R.string.mic_permission_msg, 0).show();
                        return;
                    }
                    AppLog.debug("MyWebChromeClient", "마이크 권한 영구 거부 \u2192 설정 화면 안내 다이얼로그");
                    // The fragment tag check keeps a second copy of the dialog from stacking when
                    // several denials arrive before the first is closed.
                    if (activity.getSupportFragmentManager().findFragmentByTag("mic_permission_dialog") != null) {
                        AppLog.warn("MyWebChromeClient", "마이크 권한 다이얼로그가 이미 존재합니다");
                        return;
                    }
                    final String string = activity.getString(R.string.permission_title);
                    final String string2 = activity.getString(R.string.mic_permission_setting_msg);
                    final String string3 = activity.getString(R.string.permission_btn_positive);
                    final String string4 = activity.getString(R.string.mic_permission_btn_negative);
                    final CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putString("title", string);
                    bundle.putString("message", string2);
                    bundle.putString("positiveBtnText", string3);
                    bundle.putString("negativeBtnText", string4);
                    bundle.putBoolean("enableNegativeBtn", true);
                    commonDialogFragment.setArguments(bundle);
                    commonDialogFragment.listener = new AppSettingsOpener(commonDialogFragment);
                    commonDialogFragment.show(activity.getSupportFragmentManager(), "mic_permission_dialog");
                    return;
                }
                return;
            }
            case 1: {
                final ActivityPrinter activityPrinter = (ActivityPrinter)payload;
                final ActivityResult activityResult = (ActivityResult)o;
                AppLog.debug("ActivityPrinter", "result = " + activityResult);
                final Function1 launcherCallback = activityPrinter.launcherCallback;
                // getData() may be null when the launched activity returned no Intent, and the
                // callback receives it unchanged.
                launcherCallback.invoke(activityResult.getData());
                return;
            }
            case 0: {
                final TtsManager ttsManager = (TtsManager)payload;
                final TextToSpeech tts = ttsManager.tts;
                String defaultEngine;
                // A released engine yields null, which Objects.equals treats as equal to a stored
                // null, so no restart happens when both are missing.
                if (tts != null) {
                    defaultEngine = tts.getDefaultEngine();
                }
                else {
                    defaultEngine = null;
                }
                if (Objects.equals(defaultEngine, ttsManager.defaultEngine)) {
                    ttsManager.logManager.logInfo("TtsManager", "TTS 기본 엔진 변경 없음. engine = " + defaultEngine);
                    return;
                }
                ttsManager.logManager.logInfo("TtsManager", "TTS 기본 엔진 변경 감지. " + ttsManager.defaultEngine + " -> " + defaultEngine + ". 엔진 재초기화");
                // release must come first because it nulls tts, and initEngine skips creation
                // while tts is non-null. Reversing the order would keep the old engine.
                ttsManager.release();
                ttsManager.initEngine();
                break;
            }
        }
    }
}
