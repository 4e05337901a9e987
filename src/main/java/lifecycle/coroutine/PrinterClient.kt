/*
 * Declares a printer client: sending string data, reporting whether it is enabled, and getting a
 * session.
 */
package lifecycle.coroutine

interface PrinterClient {
    suspend fun sendData(data: String): Any?

    fun isEnabled(): Boolean

    suspend fun getSession(): Any?
}
