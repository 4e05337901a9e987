/*
 * Checks FrontSocketClient's two refusals. A request to a front that refuses the connection ends
 * as ConnectFailed. A second start made while the first is still running is answered with
 * BusyState. Each callback adds its outcome to its own list.
 */
package app.progress

import app.payment.toss.TossFrontConfig
import com.norretix.cloudpos.TestDevice
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FrontSocketClientTest {
    private fun awaitOutcome(outcomes: List<Any>) {
        TestDevice.idleUntil { outcomes.isNotEmpty() }
    }

    @Test
    fun aFrontThatCannotBeReachedEndsTheRequestAsConnectFailedAndABusyFrontRefuses() {
        // 127.0.0.2 on port 9000: nothing listens there, so the connection is refused at once.
        val client = FrontSocketClient(TossFrontConfig("127.0.0.2", true))
        val first = mutableListOf<Any>()
        val second = mutableListOf<Any>()

        client.start("""{"name":"requestPayment"}""", "paymentResult", "key-1", { Unit }) { first.add(it!!) }
        // Started before the first request has ended, so the client is still busy with key-1.
        client.start("""{"name":"requestPayment"}""", "paymentResult", "key-2", { Unit }) { second.add(it!!) }
        awaitOutcome(first)
        // Runs whatever is still queued on the main looper, so any outcome posted there reaches
        // its list before the asserts.
        ShadowLooper.idleMainLooper()

        assertTrue(second.single() is BusyState)
        assertTrue(first.single() is ConnectFailed)
    }
}
