package lifecycle.coroutine

import androidx.lifecycle.i0_2

interface PrinterClient {
    suspend fun sendData(data: String): Any?

    fun isEnabled(): Boolean

    fun getSession(task: i0_2): Any?
}
