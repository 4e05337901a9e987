/*
 * Robolectric tests that drive the JavaScript bridge of MainActivity's WebView the way the page
 * would. Each test calls start() first, then calls initializeVan or a payment method. It then
 * checks three things: the callback script the bridge evaluates back into the WebView, the handler
 * VanHelper holds, and the intent the activity starts. stop() runs after every test and resets the
 * static dummy flag and the device.
 */
package van

import android.os.Looper
import android.webkit.WebView
import app.payment.TerminalPaymentHandler
import app.payment3.PaymentRequestHandler
import app.payment4.PaymentRequester
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.web.WebBridgeInterface
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VanBridgeTest {
    private lateinit var activity: MainActivity
    private lateinit var webView: WebView
    private lateinit var bridge: WebBridgeInterface

    private fun start() {
        activity = TestDevice.start().get()
        webView = activity.binding.webviewContainer.getChildAt(0) as WebView
        bridge = shadowOf(webView).getJavascriptInterface("Android") as WebBridgeInterface
        // nextStartedActivity removes the intent it returns. Taking the settings screen here lets
        // later checks see only the agent's intent, and lets the dummy test expect null.
        shadowOf(activity).nextStartedActivity // the start's own settings screen
    }

    @After
    fun stop() {
        // dummyMode is set on the class rather than an instance, so without this reset it would
        // carry into the next test in the same JVM.
        WebBridgeInterface.dummyMode = false
        TestDevice.stop()
    }

    /** The page's last callback, split into its name and its JSON. */
    private fun lastCallback(): Pair<String, JSONObject> {
        // Runs the main looper's queued work so the callback script is evaluated before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // For example, "onInit({"resultCode":0})" splits at its first "(" into "onInit" and
        // {"resultCode":0}, after the closing ")" is dropped.
        return script.substringBefore("(") to JSONObject(script.substringAfter("(").removeSuffix(")"))
    }

    private fun initialize(code: Int, deviceType: String) =
        bridge.initializeVan("""{"VanCode":$code,"DeviceType":"$deviceType","DeviceNumber":"T1","BusinessNumber":"1234567890"}""", "onInit")

    /**
     * Reduces a handler to its type and kind so the table below can name it; null or any other
     * type gives "none".
     */
    private fun describe(handler: Any?): String = when (handler) {
        is TerminalPaymentHandler -> "terminal ${handler.kind}"
        is PaymentRequestHandler -> "agent ${handler.agentType}"
        is PaymentRequester -> "requester ${handler.kind}"
        else -> "none"
    }

    @Test
    fun initializeVanBuildsTheHandlerOfEachCodeAndAnUnknownCodeFails() {
        start()
        // Keys are "VanCode/DeviceType". For example, "6/0" and "6/1" expect terminal kinds 11 and
        // 0, so the device type can choose between handlers for one code. "3/1" expects no handler
        // yet still a resultCode of 0.
        val expected = mapOf(
            "1/1" to "terminal 9", "2/1" to "requester 0", "3/1" to "none", "4/1" to "agent 2", "5/1" to "terminal 7",
            "6/0" to "terminal 11", "6/1" to "terminal 0", "7/1" to "terminal 4", "8/1" to "terminal 10",
            "9/0" to "terminal 2", "9/1" to "terminal 1", "10/1" to "terminal 5", "11/1" to "terminal 3",
            "12/1" to "agent 0", "13/1" to "terminal 6", "14/0" to "requester 1", "14/1" to "agent 1",
        )
        for ((key, handler) in expected) {
            val (code, type) = key.split("/")
            initialize(code.toInt(), type)
            assertEquals("onInit" to 0, lastCallback().let { it.first to it.second.getInt("resultCode") })
            // The key is the failure message, so a mismatch names the pair that broke.
            assertEquals(key, handler, describe(VanHelper.lock.getVanHelper().van))
            assertTrue(bridge.vanViewModel.vanInitialized.value)
        }

        // Code 99 is in no entry above; the error text shows an empty name.
        initialize(99, "1")
        // The page gets the error's text.
        assertEquals(99 to "VAN을 찾을 수 없음 (Code: 99, Name: )", lastCallback().second.let { it.getInt("resultCode") to it.getString("resultMsg") })
        // The flag was true after the loop, so a failed initialization clears it.
        assertFalse(bridge.vanViewModel.vanInitialized.value)
    }

    @Test
    fun anApprovalAndACancelReachTheAgentAsTypedAndAVanWithoutHandlerAnswersNotReady() {
        start()
        initialize(12, "1") // DAOU: the agent's record starts with the message type
        bridge.approvalCredit("""{"paymentAmount":1004,"vat":91}""", "onPay")
        // The agent's challenge begins with the message type: 0100 for an approval here and 0400
        // for the cancel below.
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("challenge")!!.startsWith("0100"))
        bridge.cancelCredit("""{"paymentAmount":1004,"vat":91,"approvalNo":"12345678","approvalDate":"20261216"}""", "onCancel")
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("challenge")!!.startsWith("0400"))
        // The page's nulls read as unset values.
        bridge.approvalCredit("""{"paymentAmount":1004,"vat":91,"installment":null,"transUniqueNumber":null}""", "onPay")
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("challenge")!!.startsWith("0100"))

        initialize(3, "1") // STARVAN has no handler
        bridge.approvalCash("""{"paymentAmount":1004}""", "onPay")
        val (name, result) = lastCallback()
        assertEquals("onPay", name)
        // A VAN without a handler answers 99 with a text that names the VAN.
        assertEquals(99, result.getInt("resultCode"))
        assertEquals(activity.getString(com.norretix.cloudpos.R.string.in_ready_approval_cash, "STARVAN"), result.getString("resultMsg"))
    }

    @Test
    fun dummyModeAnswersWithItsJsonAndStartsNoAgent() {
        start()
        initialize(12, "1")
        // Set after initialization, so initialization itself runs normally.
        WebBridgeInterface.dummyMode = true
        bridge.approvalCredit("""{"paymentAmount":1004}""", "onPay")
        val (name, result) = lastCallback()
        assertEquals("onPay", name)
        assertEquals(0, result.getInt("resultCode"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
