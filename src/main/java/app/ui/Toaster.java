/*
 * Shows short toast messages from any thread. Each toast is built and shown on the main looper,
 * and the one shown before is cancelled first, so a new message replaces the old one rather than
 * queuing behind it.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import app.log.AppLog;

public abstract class Toaster {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Must be assigned before show is called; while it is null, messages are only logged and
     * dropped.
     */
    public static Context context;
    public static Toast toast;

    public static void show(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Context ctx = context;
        if (ctx == null) {
            int level = AppLog.level;
            AppLog.i("ToastUtil", "ToastUtil이 초기화되지 않았습니다. init() 호출 필요: " + msg);
            return;
        }

        Runnable action = () -> {
            // This field is read and written only inside this action, which always runs on the
            // main thread.
            Toast previous = Toaster.toast;
            if (previous != null) {
                previous.cancel();
            }
            Toast createdToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            createdToast.show();
            Toaster.toast = createdToast;
        };

        // Run directly on the main thread, otherwise hand it over to the main looper.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            action.run();
        } else {
            handler.post(action);
        }
    }
}
