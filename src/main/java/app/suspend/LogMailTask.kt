/*
 * Builds and sends one mail for the given zip file in the IO context, then shows a toast with the
 * outcome. Sender and recipient are the same address, taken from the session's SMTP authentication
 * or, failing that, from the mail.smtp.user property. Any failure while building or sending is
 * caught, logged and reported as not sent.
 */
package app.suspend

import android.app.Activity
import android.widget.Toast
import app.log.AppLog
import com.norretix.cloudpos.R
import java.io.File
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The debug panel's log mail (PaymentTestActions kind 4): the zipped log folder goes to the
 * authenticated sender's own mailbox on the session's SMTP server, off the main thread; a toast
 * tells whether it went.
 */
class LogMailTask(
    private val session: Session,
    private val activity: Activity,
    private val zipFile: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sent = withContext(Dispatchers.IO) {
            runCatching {
                // requestPasswordAuthentication can return null or a null user name; in either
                // case the mail.smtp.user property is the fallback.
                val sender = session.requestPasswordAuthentication(null, 0, "smtp", null, null)?.userName
                    ?: session.getProperty("mail.smtp.user")
                val message = MimeMessage(session).apply {
                    setFrom(InternetAddress(sender))
                    setRecipient(Message.RecipientType.TO, InternetAddress(sender))
                    subject = zipFile.name
                    // Two parts: a text part that names the file, and an attachment part that
                    // carries the file itself under the same name.
                    setContent(MimeMultipart().apply {
                        addBodyPart(MimeBodyPart().apply { setText(zipFile.name) })
                        addBodyPart(MimeBodyPart().apply {
                            dataHandler = DataHandler(FileDataSource(zipFile))
                            fileName = zipFile.name
                        })
                    })
                }
                Transport.send(message)
            }.onFailure { AppLog.error("LogManager", "로그 전송 실패", it) }.isSuccess
        }
        // Runs after withContext returns, back on the caller's dispatcher rather than the IO one,
        // with sent false for any caught failure.
        Toast.makeText(activity, if (sent) R.string.toast_log_sent else R.string.toast_log_send_fail, Toast.LENGTH_SHORT).show()
    }
}
