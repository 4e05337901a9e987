package app.bridge

import app.jobs.SuspendJob
import com.norretix.cloudpos.http.HttpBridgeRequest
import com.norretix.cloudpos.http.HttpBridgeResponse
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Hands a request to the page through the dispatcher and blocks the server's thread until the
 * page answers; null when no answer comes within timeoutMillis.
 */
fun awaitBridgeResponse(dispatcher: SuspendJob, request: HttpBridgeRequest, timeoutMillis: Long): HttpBridgeResponse? =
    runBlocking {
        withTimeoutOrNull(timeoutMillis) { dispatcher.invoke(request) as HttpBridgeResponse }
    }
