package app.network

import android.view.Choreographer
import java.net.HttpURLConnection
import java.net.URL

class InternetProbe(val kind: Int, val probeUrl: String = "") : Function0<Any> {
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                return Unit
            }
            1 -> {
                // HTTP 204 from the probe URL (the settings' internetProbeUrl) means the internet is reachable
                val url = URL(probeUrl)
                val connection = url.
                    openConnection() as HttpURLConnection
                // The connection is closed after one request, so it is not kept for reuse.
                connection.setRequestProperty("User-Agent", "Android")
                connection.setRequestProperty("Connection", "close")
                // This limits the connect and reading the response, each to 1.5 s, not the default
                // timeout.
                connection.connectTimeout = 1500
                connection.readTimeout = 1500
                // Network errors are thrown to the caller rather than turned into false.
                val code = try {
                    connection.connect()
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
                // Any other code, a redirect or 200 included, reads as no internet.
                return code == 204
            }
            2 -> {
                // This returns the Choreographer of the calling thread, which must have a Looper.
                return Choreographer.getInstance()
            }
            else -> {
                return Unit
            }
        }
    }
}
