/*
 * Runs as a Choreographer frame callback that does one of two things, fixed when it is built.
 * Built from a ProgressCallback, it passes each frame time on to that callback. Built from the
 * profile-installer initializer, it schedules a ContextRunnable for the context on the main thread
 * a few seconds later. The kind field selects the branch in doFrame, and payload holds the object
 * that branch casts to.
 */
package app.callback;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.dispatch2.ContextRunnable;

import java.util.Random;

import zi.i0_2;
import async.ProgressCallback;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final int kind;
    public final Object payload;

    public FrameDispatcher(ProfileInstallerInitializer initializer, Context context) {
        this.kind = 1;
        this.payload = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        int currentKind = kind;
        Object target = payload;
        // Kind 0 comes only from the ProgressCallback constructor and kind 1 only from the
        // initializer constructor, so the cast in each branch matches what was stored.
        switch (currentKind) {
            case 0:
                ProgressCallback callback = (ProgressCallback) target;
                gj.e_2 dispatcher = i0_2.a;
                callback.onFrame(ej.o_2.a, frameTimeNanos);
                return;
            default:
                Context context = (Context) target;
                Handler handler;
                // From API 28 an asynchronous Handler is used, so its messages are not held back
                // by synchronization barriers on the main looper. Older releases fall back to a
                // plain main-looper Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the runnable fires
                // 5000 to 5999 ms after this frame. For example, a draw of 250 posts it at 5250
                // ms.
                int extraDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextRunnable(context, 1), extraDelay + 5000);
                return;
        }
    }

    public FrameDispatcher(ProgressCallback callback) {
        this.kind = 0;
        this.payload = callback;
    }
}
