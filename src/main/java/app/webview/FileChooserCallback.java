/*
 * Receives the result of the file-picker activity that WebChromeHandler launches and hands the
 * chosen URIs back to the page's pending file callback. It reads the handler's filePickerCallback
 * field and then clears it, so a pending callback is answered once from here. As a functional
 * adapter it reports the handler's onFileChooserResult method as its delegate, and equals and
 * hashCode compare that delegate.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.log.AppLog;

import kotlin.Function;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileChooserCallback implements ActivityResultCallback, FunctionAdapter {
    public final WebChromeHandler chromeClient;

    public FileChooserCallback(WebChromeHandler chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final Function getFunctionDelegate() {
        // Two adapters wrapping the same handler compare equal, because each reference is built
        // from the same receiver and method signature.
        return new FunctionReferenceImpl(1, this.chromeClient, WebChromeHandler.class, "onFileChooserResult", "onFileChooserResult(Landroidx/activity/result/ActivityResult;)V", 0);
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult activityResult = (ActivityResult)object;
        Intrinsics.checkNotNullParameter((Object)activityResult, (String)"p0");
        int n = activityResult.getResultCode();
        // parseResult gives null when the result code is not OK, for example when the user backs
        // out, and that null is passed on as a cancel.
        Uri[] uriArray = WebChromeClient.FileChooserParams.parseResult(n, activityResult.getData());
        int n2 = AppLog.level;
        String string2 = "파일 선택 결과 수신. resultCode = " + n + ", uris = " + (uriArray != null ? ArraysKt.joinToString(uriArray, ", ", "", "", -1, "...", null) : null);
        AppLog.info("MyWebChromeClient", string2);
        ValueCallback valueCallback = this.chromeClient.filePickerCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uriArray);
        }
        // Clearing is required because onShowFileChooser answers any callback still stored here
        // with null, which would answer this one a second time.
        this.chromeClient.filePickerCallback = null;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ActivityResultCallback && object instanceof FunctionAdapter) {
            return this.getFunctionDelegate().equals(((FunctionAdapter)object).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
