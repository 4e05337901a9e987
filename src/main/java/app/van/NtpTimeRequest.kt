package app.van

import app.log.AppLog
import java.net.InetAddress
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.net.ntp.NTPUDPClient

/**
 * Asks an NTP server for the time; null when it does not answer within three seconds. The server
 * is the settings' ntpServer.
 */
class NtpTimeRequest(val host: String) : suspend (CoroutineScope) -> Date? {
    override suspend fun invoke(scope: CoroutineScope): Date? = runCatching {
        val client = NTPUDPClient()
        client.defaultTimeout = 3000
        try {
            client.open()
            val info = client.getTime(InetAddress.getByName(host))
            Date(info.message.transmitTimeStamp.time)
        } finally {
            client.close()
        }
    }.onFailure {
        AppLog.warn("MainViewModel", "NTP 시간 요청 실패: ${it.message}")
    }.getOrNull()
}
