/*
 * Handles page-level WebView events: console output, web permission requests, load progress and
 * file pickers. Console messages are logged, and some levels are forwarded to the LogManager. A
 * page's audio-capture request is granted at once when the app already holds the microphone
 * permission. Otherwise it is parked in pendingPermission while the runtime permission is
 * requested through a launcher. A file-chooser request keeps the page's callback in
 * filePickerCallback until FileChooserCallback answers it. Both launchers are registered in the
 * constructor with the activity as lifecycle owner, so the handler must be created before that
 * activity reaches the started state.
 */
package app.webview;

import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.hardware.CallbackDispatcher;
import app.log.AppLog;
import app.support.LogManager;
import app.ui.ResultContract;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class WebChromeHandler
extends WebChromeClient {
    public final AppCompatActivity activity;
    public final LogManager logManager;
    public final ActivityResultLauncher audioPermissionLauncher;
    public final ActivityResultLauncher fileChooserLauncher;
    // Web permission request held while the RECORD_AUDIO runtime permission is being asked for.
    public PermissionRequest pendingPermission;
    /**
     * The page's pending file callback. onShowFileChooser sets it, and it is cleared once
     * answered, here on failure or in FileChooserCallback.
     */
    public ValueCallback filePickerCallback;

    public WebChromeHandler(AppCompatActivity activity, LogManager logManager) {
        Intrinsics.checkNotNullParameter(activity, (String)"activity");
        Intrinsics.checkNotNullParameter(logManager, (String)"logManager");
        this.activity = activity;
        this.logManager = logManager;
        ActivityResultRegistry activityResultRegistry = activity.getActivityResultRegistry();
        // Registering with the activity as lifecycle owner ties this launcher to that lifecycle.
        // Each key must be unique within the activity's registry.
        this.audioPermissionLauncher = activityResultRegistry.register("webview_audio_permission", activity, new ResultContract(2), new CallbackDispatcher(2, this));
        this.fileChooserLauncher = activityResultRegistry.register("webview_file_chooser", activity, new ResultContract(3), new FileChooserCallback(this));
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            String string2 = "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
            int n = AppLog.level;
            AppLog.debug("MyWebChromeClient", "Console: " + string2);
            ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
            if (messageLevel != null) {
                // Only DEBUG, ERROR, LOG and TIP are passed to LogManager. WARNING falls to the
                // default branch and is only written to AppLog above.
                switch (messageLevel) {
                    case DEBUG: 
                    case ERROR: 
                    case LOG: 
                    case TIP: {
                        String string3 = consoleMessage.messageLevel().name();
                        String string4 = consoleMessage.message().toString();
                        this.logManager.logWeb(string3, string4);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        // The base class returns false, so WebView still applies its own console handling.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // A null request has nothing to grant or deny, so it is dropped.
        if (permissionRequest == null) {
            return;
        }
        int n = AppLog.level;
        String[] stringArray = permissionRequest.getResources();
        Intrinsics.checkNotNullExpressionValue((Object)stringArray, (String)"getResources(...)");
        AppLog.info("MyWebChromeClient", "\uc6f9 \uad8c\ud55c \uc694\uccad(onPermissionRequest). resources = " + ArraysKt.joinToString(stringArray, ", ", "", "", -1, "...", null));
        String[] stringArray2 = permissionRequest.getResources();
        Intrinsics.checkNotNullExpressionValue((Object)stringArray2, (String)"getResources(...)");
        // Only requests that include audio capture are handled. A grant, at once or once the
        // permission comes, gives only audio capture. Everything else is denied.
        if (ArraysKt.contains(stringArray2, "android.webkit.resource.AUDIO_CAPTURE")) {
            this.logManager.logInfo("MyWebChromeClient", "\uc6f9 \ub9c8\uc774\ud06c(\uc74c\uc131 \uc785\ub825) \uad8c\ud55c \uc694\uccad \uc218\uc2e0");
            // A result of 0 is PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(this.activity, (String)"android.permission.RECORD_AUDIO") == 0) {
                permissionRequest.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
                AppLog.debug("MyWebChromeClient", "\ub9c8\uc774\ud06c \uad8c\ud55c \ubcf4\uc720 \u2192 \uc6f9\uc5d0 \uc989\uc2dc grant");
            } else {
                // The request is kept so the later permission result can answer it. A newer
                // request arriving meanwhile overwrites this field.
                this.pendingPermission = permissionRequest;
                this.audioPermissionLauncher.launch((Object)"android.permission.RECORD_AUDIO");
            }
        } else {
            String[] stringArray3 = permissionRequest.getResources();
            Intrinsics.checkNotNullExpressionValue((Object)stringArray3, (String)"getResources(...)");
            AppLog.warn("MyWebChromeClient", "\ubbf8\uc9c0\uc6d0 \uad8c\ud55c \uc694\uccad \u2192 deny. resources = " + ArraysKt.joinToString(stringArray3, ", ", "", "", -1, "...", null));
            // Any request without audio capture, including a video-only one, is refused as a
            // whole.
            permissionRequest.deny();
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int n) {
        String string2 = webView != null ? webView.getUrl() : null;
        if (string2 == null) {
            string2 = "";
        }
        int n2 = AppLog.level;
        AppLog.info("MyWebChromeClient", "\ud398\uc774\uc9c0 \ub85c\ub529 \uc9c4\ud589\ub960. url = " + string2 + " progress = " + n + "%");
        // Progress is a percentage, so 100 marks a finished load in this log.
        if (n >= 100) {
            AppLog.debug("MyWebChromeClient", "\ud398\uc774\uc9c0 \ub85c\ub529 \uc644\ub8cc. url = " + string2);
        }
        super.onProgressChanged(webView, n);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String[] stringArray = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
        int n = AppLog.level;
        String string3 = stringArray != null ? ArraysKt.joinToString(stringArray, ", ", "", "", -1, "...", null) : null;
        AppLog.info("MyWebChromeClient", "\ud30c\uc77c \uc120\ud0dd \uc694\uccad(onShowFileChooser). acceptTypes = " + string3 + ", mode = " + (fileChooserParams != null ? Integer.valueOf(fileChooserParams.getMode()) : null));
        ValueCallback valueCallback2 = this.filePickerCallback;
        // A picker that is still pending is answered with null, meaning cancelled, before the new
        // callback replaces it.
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        this.filePickerCallback = valueCallback;
        Intent intent = fileChooserParams != null ? fileChooserParams.createIntent() : null;
        // With no params there is no file-picker intent to launch.
        if (intent == null) {
            this.filePickerCallback = null;
            // Returning false tells WebView that this handler will not invoke the callback, which
            // is why the field was cleared first.
            return false;
        }
        Object result;
        try {
            // launch can throw, for example ActivityNotFoundException when no app can pick files,
            // and the catch turns that into a failure value.
            this.fileChooserLauncher.launch((Object)intent);
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable throwable3 = result instanceof Result.Failure ? ((Result.Failure)result).exception : null;
        if (throwable3 != null) {
            int n2 = AppLog.level;
            String string4 = "\ud30c\uc77c \uc120\ud0dd \uac00\ub2a5\ud55c \uc571 \uc5c6\uc74c: " + throwable3.getMessage();
            AppLog.warn("MyWebChromeClient", string4);
            ValueCallback valueCallback3 = this.filePickerCallback;
            if (valueCallback3 != null) {
                valueCallback3.onReceiveValue(null);
            }
            this.filePickerCallback = null;
        }
        // Returns true only when the launch went through, which commits to FileChooserCallback
        // answering filePickerCallback later.
        return !(result instanceof Result.Failure);
    }
}
