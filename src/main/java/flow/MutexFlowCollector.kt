package flow

import functions.Function1
import flow.a1_2
import flow.b1_2
import flow.g1_2
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Collects upstream only after mutex.a reads true, or after the continuation queued here is
 * resumed. The read and the queueing both lock mutex.b.
 */
class MutexFlowCollector(private val upstream: g1_2) : g1_2 {
    private val mutex = b1_2()

    override suspend fun I(action: Function1<Any?, Any?>): Any? {
        val alreadyLocked = synchronized(mutex.b) { mutex.a }
        if (!alreadyLocked) {
            // Suspend until the state's flag is set; the continuation is queued under the lock.
            suspendCancellableCoroutine<Unit> { continuation ->
                synchronized(mutex.b) { mutex.c.add(continuation) }
                continuation.invokeOnCancellation(a1_2(0, mutex, continuation))
            }
        }
        // Reached only when no wait was needed or the queued continuation resumed. Cancellation
        // throws from the suspend point instead.
        return upstream.I(action)
    }
}
