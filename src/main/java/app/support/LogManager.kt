/*
 * Sets up file logging when constructed, then sends each app message both to the app log and to a
 * category logger. The init block first picks the log directory and stores it, together with the
 * logback context, on logHelper. For each of three configurations it then removes old dated files,
 * builds a filtered daily rolling file appender and binds that appender to the logger named after
 * the configuration's category. Last, it prepares a cache directory under Downloads and deletes
 * what it holds. The log methods reach these appenders only by looking up loggers with the same
 * names, so init must have run first.
 */
package app.support

import android.os.Environment

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.filter.LevelFilter
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import ch.qos.logback.core.spi.FilterReply

import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.log.AppLog
import app.log.LogCategory
import app.log.LogConfig2
import app.log.LogFile
import app.log.Logger2

import org.slf4j.LoggerFactory

class LogManager(val logHelper: Logger2) {
    /**
     * Cache directory under external Downloads, kept apart from logHelper.logDirPath; init creates
     * it when absent and empties it when present.
     */
    val logDirPath = "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_DOWNLOADS}/.cloudpos_log_cache"

    /**
     * 1. 로그 파일 로테이션(14일 유지)하도록 설정
     * 2. /Download/.cloudpos_log_cache 디렉토리의 압축 파일들은 모두 삭제
     */
    init {
        AppLog.info(
            tag = "LogManager",
            msg = "LogManager init",
        )

        // Only the entry with standardError true becomes the error-only file; the other two
        // receive every non-ERROR event, as the LevelFilter below decides.
        val logConfigs = arrayOf(
            LogConfig2(logFile = LogFile.LogFile, standardError = false, category = LogCategory.GENERAL),
            LogConfig2(logFile = LogFile.WebLogFile, standardError = false, category = LogCategory.WEB),
            LogConfig2(logFile = LogFile.ExceptionLogFile, standardError = true, category = LogCategory.ERROR)
        )

        // 1. 로그 파일 로테이션(14일 유지)하도록 설정
        run {
            AppLog.info(
                tag = "LogHelper2",
                msg = "LogHelper2 initialize. projectName = CLOUDPOS, logConfigs = ${logConfigs.toList()}"
            )

            // Starts from logHelper.baseDirPath and switches to the CLOUDPOS subdirectory when it
            // already exists or when mkdir returns without throwing; if an IOException is caught,
            // files go straight into the base directory.
            var dirPath = logHelper.baseDirPath
            val projectDirPath = "$dirPath/CLOUDPOS"
            val projectDir = File(projectDirPath)
            if (!projectDir.exists()) {
                try {
                    projectDir.mkdir()
                    AppLog.info(tag = "LogHelper2", msg = "로그 디렉토리 생성. logDirPath = $projectDirPath")
                    dirPath = projectDirPath
                } catch (e: IOException) {
                    AppLog.error(tag = "LogHelper2", msg = "로그 디렉토리 생성 실패", throwable = e)
                }
            } else {
                AppLog.info(tag = "LogHelper2", msg = "로그 디렉토리 존재. logDirPath = $projectDirPath")
                dirPath = projectDirPath
            }
            // Every retention scan and appender path below reads logHelper.logDirPath, so it must
            // be set before the loop.
            logHelper.logDirPath = dirPath

            // The cast requires logback to be the bound SLF4J implementation; any other factory
            // makes it throw ClassCastException.
            val logContext = LoggerFactory.getILoggerFactory() as LoggerContext

            // The shared context is stopped before new appenders are attached; it is then kept on
            // logHelper so every encoder, filter, appender and policy below uses the same one.
            logContext.stop()

            logHelper.loggerContext = logContext

            logConfigs.forEach { config ->
                val encoder = PatternLayoutEncoder().apply {
                    context = logHelper.loggerContext
                    pattern = "[%date] [%-5level] [%logger{36}] %msg%n"

                    start()
                }

                val isErrorFile = config.standardError

                // For the error file, ERROR events are accepted and all others denied. For the
                // other files, ERROR is denied and other levels stay neutral, so they pass on to
                // the appender.
                val errorFilter = LevelFilter().apply {
                    setLevel(Level.ERROR)

                    if (isErrorFile) {
                        onMatch = FilterReply.ACCEPT
                        onMismatch = FilterReply.DENY
                    } else {
                        onMatch = FilterReply.DENY
                        onMismatch = FilterReply.NEUTRAL
                    }

                    start()
                }

                // This name serves as the appender name, the active file name, the rolled file
                // pattern and the prefix for the retention scan.
                val logFileName = config.logFile.name
                AppLog.info(tag = "LogHelper2", msg = "getRollingFileAppender. logFileName = $logFileName")

                val logDir = File(logHelper.logDirPath)
                // listFiles returns null when the directory is missing or cannot be read; the
                // check below treats that like an empty directory.
                val files = logDir.listFiles()
                AppLog.debug(
                    tag = "LogHelper2",
                    msg = "${logHelper.logDirPath} 존재하지 않음 = ${!logDir.exists()}, 로그 파일 존재하지 않음 = ${files == null || files.isEmpty()}"
                )
                if (logDir.exists() && files != null && files.isNotEmpty()) {
                    for (file in files) {
                        // With the name LogFile, a rolled file LogFile_<yyyy-MM-dd>.log matches,
                        // but WebLogFile_<yyyy-MM-dd>.log does not, because the prefix must start
                        // the name.
                        if (file.name.startsWith(logFileName + "_")) {
                            try {
                                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                // DateFormat.parse(String) stops after the date and ignores the
                                // trailing .log. A name it cannot parse throws and is caught
                                // below, so that file is kept.
                                val date: Date? = format.parse(file.name.replace(logFileName + "_", ""))
                                // A null date becomes time 0 and counts as expired. Elapsed
                                // milliseconds are divided by 86400000 and truncated: a file 15
                                // days and some hours old gives 15 and is deleted, while one 14
                                // days 23 hours old gives 14 and is kept.
                                val time = date?.time ?: 0L
                                // 14일이 지난 로그 파일 삭제
                                if ((System.currentTimeMillis() - time) / 86400000 > 14L) {
                                    file.delete()
                                    AppLog.info(tag = "LogHelper2", msg = "" + file.name)
                                }
                            } catch (e: Exception) {
                                // An exception only skips this file; the loop goes on with the
                                // remaining files.
                                AppLog.error(tag = "LogHelper2", msg = "" + file.name, throwable = e)
                            }
                        }
                    }
                } else {
                    AppLog.info(tag = "LogHelper2", msg = logFileName + "")
                }

                val appender = RollingFileAppender<ILoggingEvent>()
                appender.context = logHelper.loggerContext
                appender.name = logFileName
                // The active file is <logDirPath>/<name>.log; the rolled copies below sit beside
                // it in the same directory.
                appender.file = File(logHelper.logDirPath, logFileName).absolutePath + ".log"
                appender.encoder = encoder
                appender.addFilter(errorFilter)

                val rollingDirPath = logHelper.logDirPath
                val policy = TimeBasedRollingPolicy<ILoggingEvent>()
                policy.context = logHelper.loggerContext
                // Rolled files take the form <name>_<yyyy-MM-dd>.log, the same shape the scan
                // above parses, and maxHistory 14 lets logback also prune rolled periods older
                // than fourteen.
                policy.fileNamePattern = "$rollingDirPath/${logFileName}_%d{yyyy-MM-dd}.log"
                policy.maxHistory = 14
                // The policy is tied to its appender and started before it is assigned, so it is
                // ready when appender.start() runs; the appender starts last, after its encoder,
                // filter and policy are set.
                policy.setParent(appender)
                policy.start()

                appender.rollingPolicy = policy
                appender.start()

                // Apply the appender to the logger
                var loggerName = config.category.name
                // An empty category name maps to the root logger, and only the root logger keeps
                // additivity.
                if (loggerName.isEmpty()) {
                    loggerName = "ROOT"
                }
                AppLog.info(tag = "LogHelper2", msg = "loggerName = $loggerName")

                val logger = logHelper.loggerContext.getLogger(loggerName)

                // Removing existing appenders first keeps a second LogManager from adding
                // duplicate file outputs to the same logger.
                logger.detachAndStopAllAppenders() // Ensure all appenders are detached

                if (loggerName != "ROOT") {
                    // Non-root loggers stop passing events up to the root appenders, so a category
                    // message is written only to its own file.
                    logger.isAdditive = false
                }

                logger.addAppender(appender)
            }
        }

        // Create log directory if it does not exist
        File(logDirPath).apply {
            // 2. /Download/.cloudpos_log_cache 디렉토리의 압축 파일들은 모두 삭제
            if (exists()) {
                AppLog.info(
                    tag = "LogManager",
                    msg = "압축 파일 디렉토리 이미 존재. 압축 파일 디렉토리 생성 중지"
                )

                // When the directory already exists, returning from apply skips mkdir, and the
                // also block below goes on to empty it.
                return@apply
            } else {
                runCatching {
                    // runCatching catches only thrown errors such as SecurityException; a false
                    // return from mkdir is caught by the existence check that follows.
                    mkdir()
                    AppLog.info(
                        tag = "LogManager",
                        msg = ""
                    )
                }.onFailure {
                    AppLog.warn(
                        tag = "LogManager",
                        msg = "",
                        throwable = it
                    )
                }
            }
        }.also { dir ->
            if (!dir.exists()) {
                AppLog.info(
                    tag = "LogManager",
                    msg = "압축 파일 디렉토리 존재하지 않음. 압축 파일 삭제 중지"
                )

                // A directory that still does not exist has nothing to delete.
                return@also
            } else {
                // Every entry is deleted, not just archives; a null listing deletes nothing, and a
                // failure on one entry is logged before the next one is tried.
                dir.listFiles()?.forEach { file ->
                    runCatching {
                        file.delete()
                        AppLog.info(
                            tag = "LogManager",
                            msg = "${file.name}"
                        )
                    }.onFailure {
                        AppLog.warn(
                            tag = "LogManager",
                            msg = "${file.name}",
                            throwable = it
                        )
                    }
                }
            }
        }
    }

    /**
     * Writes to the app log and to the GENERAL logger, which init binds to the general file. The
     * tag is added in brackets before the message.
     */
    fun logInfo(
        tag: String,
        message: String
    ) {
        AppLog.info(tag, message)

        LoggerFactory.getLogger("GENERAL").info("[$tag] $message")
    }

    /**
     * Logs at ERROR with the stack trace, which only the error-only appender accepts; a throwable
     * with no message produces the text "[tag] null".
     */
    fun logException(
        tag: String,
        throwable: Throwable,
    ) {
        AppLog.exception(
            tag = tag,
            throwable = throwable
        )

        LoggerFactory.getLogger("ERROR").error("[$tag] ${throwable.message}", throwable)
    }

    /**
     * Same as logInfo, but through the WEB logger, so the line goes to the web file.
     */
    fun logWeb(
        tag: String,
        message: String
    ) {
        AppLog.info(tag, message)

        LoggerFactory.getLogger("WEB").info("[$tag] $message")
    }
}
