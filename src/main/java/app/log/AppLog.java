package app.log;

import android.util.Log;

/**
 * The app's static logger: every class logs through it, under a tag, to the Android log.
 * Messages below {@link #level} are dropped.
 */
public final class AppLog {
    public static int level = Log.VERBOSE;

    private AppLog() {
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
