package app.support

import android.content.Context
import app.log.AppLog
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import org.json.JSONObject

/** The device facts the page asks for (getDeviceInfo, getIPAddress). */
object DeviceInfoUtils {
    /** A size for people: 1536 gives "1.5 KB". */
    @JvmStatic
    fun formatBytes(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /** Puts the value under key when it can be had and is not empty; a failure is only logged. */
    @JvmStatic
    fun putLazy(json: JSONObject, key: String, value: () -> Any?) {
        runCatching(value)
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: $key", it) }
            .getOrNull()
            ?.takeUnless { it is String && it.isEmpty() }
            ?.let { json.put(key, it) }
    }

    /** The device's first IPv4 address that is not the loopback one; "" when it has none. */
    @JvmStatic
    fun ipAddress(context: Context): String = runCatching {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress
    }.getOrNull() ?: ""
}
