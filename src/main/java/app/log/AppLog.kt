package app.log

import android.util.Log

/**
 * The app's static logger: every class logs through it, under a tag, to the Android log.
 * Messages below [level] are dropped; errors always pass.
 */
object AppLog {
    @JvmField
    var level: Int = Log.VERBOSE

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, msg: String, throwable: Throwable? = null) {
        if (level <= Log.DEBUG) Log.d(tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, msg: String, throwable: Throwable? = null) {
        if (level <= Log.INFO) Log.i(tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        if (level <= Log.WARN) Log.w(tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }

    @JvmStatic
    fun exception(tag: String, throwable: Throwable) = error(tag, throwable.message ?: throwable.toString(), throwable)

    @JvmStatic
    fun log(tag: String, msg: String) = debug(tag, msg)

    // The short forms some callers use.
    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, throwable: Throwable? = null) = debug(tag, msg, throwable)

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: String, throwable: Throwable? = null) = info(tag, msg, throwable)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

    // Short forms of the other callers.
    @JvmStatic
    fun h(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun c(tag: String, msg: String) = debug(tag, msg)
}
