package logging

import app.support.LogManager

/** The logger receivers get from the application: writes to the app's log (LogManager). */
class Logger(private val logManager: LogManager) {
    fun info(tag: String, message: String) = logManager.logInfo(tag, message)

    fun error(tag: String, error: Throwable) = logManager.logException(tag, error)
}
