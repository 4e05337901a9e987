package app.log

import android.os.Environment
import ch.qos.logback.classic.LoggerContext

/**
 * Where the log files go and the logback context that writes them; LogManager sets both up.
 * One instance serves the whole app.
 */
class Logger2 {
    val baseDirPath: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    lateinit var logDirPath: String
    lateinit var loggerContext: LoggerContext

    companion object {
        @JvmField
        var instance: Logger2? = null
    }
}

/** The log files LogManager writes; the name is the file's name. */
enum class LogFile { LogFile, WebLogFile, ExceptionLogFile }

/** The logger each file takes its lines from. */
enum class LogCategory { GENERAL, WEB, ERROR }

/** One log file: its logger, and whether it holds the errors alone. */
data class LogConfig2(val logFile: LogFile, val standardError: Boolean, val category: LogCategory)
