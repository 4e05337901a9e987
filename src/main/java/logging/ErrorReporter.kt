package logging

import org.slf4j.LoggerFactory

/** Reports a handled error to the app's error log (the ERROR logger, as LogManager.logException writes it). */
object ErrorReporter {
    @JvmStatic
    fun report(tag: String, error: Throwable) {
        LoggerFactory.getLogger("ERROR").error("[$tag] ${error.message}", error)
    }
}
