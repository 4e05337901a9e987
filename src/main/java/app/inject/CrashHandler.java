/*
 * Handles uncaught exceptions and ends the process. It first logs the throwable through
 * LogManager, then starts ErrorActivity from the application with the message and full stack trace
 * as extras, and finally kills its own process. If logging or starting the screen throws, the same
 * kill-and-exit path still runs, so the process ends in every case.
 */
package app.inject;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.norretix.cloudpos.MyApplication;
import com.norretix.cloudpos.activity.ErrorActivity;

import app.support.LogManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final @NonNull MyApplication app;
    public final @NonNull LogManager logManager;


    /**
     * Only logManager is null-checked; app is stored as given.
     */
    public CrashHandler(MyApplication app, @NonNull LogManager logManager) {
        Intrinsics.checkNotNullParameter(logManager, "logManager");

        this.app = app;
        this.logManager = logManager;
    }

    public final void showErrorScreen(Throwable throwable) {
        Intent intent = new Intent(this.app, ErrorActivity.class);
        // getMessage() may return null, and the extra then holds null.
        intent.putExtra("message", throwable.getMessage());
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // Flushing before toString() makes sure everything printStackTrace wrote is in the buffer.
        printWriter.flush();
        String stackTrace = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "toString(...)");
        intent.putExtra("stackTrace", stackTrace);
        intent.addFlags(268435456);
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so the error screen is not stacked on
        // top of the activities that were open before.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        this.app.startActivity(intent);
    }

    @Override // Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        try {
            this.logManager.logException("MyUncaughtExceptionHandler", throwable);
            showErrorScreen(throwable);
        } catch (Throwable unused) {
            // Any failure while logging or showing the screen ends in the same termination as the
            // normal path. The throw below is reached only if both calls return.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(-1);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(-1);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
