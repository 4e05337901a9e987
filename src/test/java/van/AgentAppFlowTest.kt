/*
 * Runs each VAN's card, cash-receipt and easy-pay trades through the page's JavaScript bridge on a
 * Robolectric MainActivity. Each test checks what the app sends out, then the JSON that the page's
 * onPay callback receives. Agents started by intent are answered with an activity result or with a
 * callback URL delivered through newIntent. Daemons, bound services, the network front and the
 * serial CAT are played by local objects that record each request and can refuse the next one.
 * Every test first sets up a VAN through initializeVan, and lastResult reads what comes back.
 */
package van

import android.app.Activity
import android.content.Intent
import daemon.DaemonDispatcher
import net.jt.pos.demon.SolvoTiaDemonStandIn
import toss.TossFrontStandIn
import com.garvelia.kscat_mobile.KscatServiceStandIn
import service.vcat.dranodex.com.vcat.VcatServiceStandIn
import nicecat.NiceCatStandIn
import android.os.Looper
import android.webkit.WebView
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.web.WebBridgeInterface
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import app.payment.TerminalPaymentHandler
import org.robolectric.android.controller.ActivityController
import android.net.Uri
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The agent-app VANs (DAOU, KIS, KOCES): the request as the agent expects it, its reply back to the page. */
@RunWith(RobolectricTestRunner::class)
class AgentAppFlowTest {
    /**
     * Set afresh in start() before each test; the controller is kept so that callback URLs can be
     * delivered to the activity through newIntent.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var webView: WebView
    private lateinit var bridge: WebBridgeInterface

    @Before
    fun start() {
        controller = TestDevice.start()
        activity = controller.get()
        // The page's WebView is the container's first child, and its lastEvaluatedJavascript is
        // where every trade result is read.
        webView = activity.binding.webviewContainer.getChildAt(0) as WebView
        // This is the object the page reaches as Android; the tests call its methods directly
        // instead of running page script.
        bridge = shadowOf(webView).getJavascriptInterface("Android") as WebBridgeInterface
        // Taking this start-up intent off the queue keeps it from being read later as an agent's
        // request.
        shadowOf(activity).nextStartedActivity // the start's own settings screen
    }

    /**
     * Read when the test instance is built, before the test body changes anything; JUnit builds
     * one instance per test, so this holds the zone that was in effect for that test.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun stop() {
        // The default TimeZone is global to the JVM, so the zone set by the SolvoTia test is
        // undone here before any later test runs.
        TimeZone.setDefault(zone)
        TestDevice.stop()
    }

    /**
     * DeviceType defaults to 1; tests pass 0 for the CAT paths. The result goes to onInit, which
     * lastResult's name check tells apart from a trade's onPay.
     */
    private fun initialize(code: Int, deviceType: String = "1") =
        bridge.initializeVan("""{"VanCode":$code,"DeviceType":"$deviceType","DeviceNumber":"T1","BusinessNumber":"1234567890"}""", "onInit")

    /** A card payment of 1004 won; returns the intent that started the agent. */
    private fun pay(cancel: Boolean = false): Intent {
        // The cancel sends these same values, so later cancel checks can find authNumber 12345678,
        // authDate 261216 and transUniqueNumber U1 in the agent's request.
        val params = """{"paymentAmount":1004,"vatAmount":91,"authNumber":"12345678","authDate":"261216","transUniqueNumber":"U1"}"""
        if (cancel) bridge.cancelCredit(params, "onPay") else bridge.approvalCredit(params, "onPay")
        return shadowOf(activity).nextStartedActivity
    }

    private fun reply(request: Intent, data: Intent): JSONObject {
        // Delivers the reply as if the agent had finished with RESULT_OK; the activity then writes
        // an onPay script, which is read back.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data)
        return lastResult()
    }

    private fun lastResult(): JSONObject {
        // Runs queued main-looper work first, so a result posted to the main thread has reached
        // the WebView before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // Expects the form onPay(json): for onPay({"resultCode":0}) the name check passes, and the
        // text after the first parenthesis, with the final one removed, is parsed.
        assertEquals("onPay", script.substringBefore("("))
        return JSONObject(script.substringAfter("(").removeSuffix(")"))
    }

    @Test
    fun daouApprovalDeclineAndCancel() {
        // VAN code 12 is what sends pay() to the DAOU package asserted below.
        initialize(12)
        val request = pay()
        assertEquals("com.daoudata.module.daouvp", request.component!!.packageName)
        // The agent takes the whole trade as one string extra; an approval starts with 0100 and
        // carries 00001004, which is 1004 zero-padded to eight digits.
        val record = request.getStringExtra("challenge")!!
        assertEquals("0100", record.take(4))
        assertTrue(record.contains("00001004"))

        // Right-pads each value with spaces to its width, so every value begins where the one
        // before ends and the reply keeps fixed offsets.
        fun field(value: String, width: Int) = value.padEnd(width)
        // In this reply, 000000000001004 reads back as paymentAmount 1004 and 12345678 as
        // authNumber.
        val approved = "1000" + "10  " + "10" + field("T1", 8) + "1000" + "0000" + field("OK", 16) + "20261216123000" +
            field("12345678", 12) + field("000111", 12) + field("123456******7890", 19) + field("x026KB", 20) +
            "000000000001004" + "1" + field("M1", 23) + field("026", 12) + field("KB", 67) + "F".repeat(32) + field("", 1024 + 7)
        val result = reply(request, Intent().putExtra("result", approved))
        assertEquals(0, result.getInt("resultCode"))
        assertEquals("12345678", result.getString("authNumber"))
        // The acquirer's name ends where the hash begins.
        assertEquals("KB", result.getString("purchaseName"))
        assertEquals(1004, result.getInt("paymentAmount"))

        // A reply made only of a four-character code and text: 8001카드 거절 becomes resultMsg [8001]
        // 카드 거절, with the code bracketed in front, and a non-zero resultCode.
        val declined = reply(pay(), Intent().putExtra("result", "8001카드 거절"))
        assertNotEquals(0, declined.getInt("resultCode"))
        assertEquals("[8001] 카드 거절", declined.getString("resultMsg"))

        // The cancel record is told apart by its first four characters: 0400 instead of the
        // approval's 0100.
        assertEquals("0400", pay(cancel = true).getStringExtra("challenge")!!.take(4))
    }

    @Test
    fun kisApprovalDeclineAndCancel() {
        // Code 14 with the default DeviceType 1 starts the KIS agent by action rather than by
        // package.
        initialize(14)
        val request = pay()
        assertEquals("kr.co.kisvan.andagent.inapp", request.action)
        assertEquals("D1", request.getStringExtra("inTranCode"))
        // toString lets the check pass whatever type the amount extra is stored as.
        assertEquals("1004", request.extras!!.get("inTotAmt").toString())

        // Reply code 0000 is success, and outAuthNo comes back as authNumber.
        val result = reply(request, Intent().putExtra("outReplyCode", "0000").putExtra("outAuthNo", "12345678"))
        assertEquals(0, result.getInt("resultCode"))
        assertEquals("12345678", result.getString("authNumber"))

        // Any other reply code, here 8001 with its text in outReplyMsg1, gives a non-zero
        // resultCode.
        val declined = reply(pay(), Intent().putExtra("outReplyCode", "8001").putExtra("outReplyMsg1", "카드 거절"))
        assertNotEquals(0, declined.getInt("resultCode"))

        // Approval and cancel share the action and differ only in inTranCode: D1 against D2.
        assertEquals("D2", pay(cancel = true).getStringExtra("inTranCode"))
    }

    @Test
    fun kocesApprovalDeclineAndCancel() = kocesTrades()

    @Test
    fun kocesTerminalTakesTheKocesAppsTrades() {
        // The reported maker and model are set before kocesTrades runs its VAN set-up, so that
        // set-up sees this terminal.
        ShadowBuild.setManufacturer("SUNMI")
        ShadowBuild.setModel("P3")
        kocesTrades()
        // The same KOCES trades pass, and the helper's van is now a TerminalPaymentHandler.
        assertTrue(VanHelper.lock.getVanHelper().van is TerminalPaymentHandler)

        // With the terminal's KOCES app there, its start-up downloads the merchant, and easy pay goes to it too.
        shadowOf(activity.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.koces.androidpos" })
        // The serial number is stored before initialize, which this test then expects to start the
        // D10 trade at once.
        activity.getSharedPreferences("mainPrefs", 0).edit().putString("serialNum", "S1").commit()
        initialize(4)
        // Reads TrdType from the request's hashMap extra.
        fun trdType(intent: Intent) = (intent.getSerializableExtra("hashMap") as HashMap<*, *>)["TrdType"]
        assertEquals("D10", trdType(shadowOf(activity).nextStartedActivity))
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        assertEquals("E10", trdType(shadowOf(activity).nextStartedActivity))
    }

    private fun kocesTrades() {
        // Shared by both KOCES tests; code 4 routes the trade to com.koces.androidpos.
        initialize(4)
        val request = pay()
        assertEquals("com.koces.androidpos", request.component!!.packageName)
        @Suppress("UNCHECKED_CAST")
        val sent = request.getSerializableExtra("hashMap") as HashMap<String, String>
        // KOCES takes the supply amount and the VAT apart.
        assertEquals(listOf("A10", "913", "91"), listOf(sent["TrdType"], sent["TrdAmt"], sent["TaxAmt"]))

        // The reply comes back in the same hashMap extra; AnsCode 0000 is success, and AuNo
        // becomes authNumber.
        val result = reply(request, Intent().putExtra("hashMap", hashMapOf("AnsCode" to "0000", "AuNo" to "12345678", "TrdAmt" to "1004")))
        assertEquals(0, result.getInt("resultCode"))
        assertEquals("12345678", result.getString("authNumber"))

        // AnsCode 8001 with a Message is a refusal and gives a non-zero resultCode.
        val declined = reply(pay(), Intent().putExtra("hashMap", hashMapOf("AnsCode" to "8001", "Message" to "카드 거절")))
        assertNotEquals(0, declined.getInt("resultCode"))
        // A reply without its map, as when the user backs out of the agent, ends the trade with an error.
        assertNotEquals(0, reply(pay(), Intent()).getInt("resultCode"))

        @Suppress("UNCHECKED_CAST")
        val cancel = pay(cancel = true).getSerializableExtra("hashMap") as HashMap<String, String>
        // The cancel keeps the same map layout, with TrdType A20 in place of A10.
        assertEquals("A20", cancel["TrdType"])
    }

    @Test
    fun kisCatApprovalAndCancelGoThroughTheAgentToTheCat() {
        // DeviceType 0 with code 14 still starts the KIS agent, now with inConnectToCat set to
        // true.
        bridge.initializeVan("""{"VanCode":14,"DeviceType":"0","DeviceNumber":"T1","BusinessNumber":"1234567890"}""", "onInit")
        val request = pay()
        assertEquals(true, request.getBooleanExtra("inConnectToCat", false))
        assertEquals("D1", request.getStringExtra("inTranCode"))
        val result = reply(request, Intent().putExtra("outReplyCode", "0000").putExtra("outAuthNo", "12345678"))
        assertEquals(0, result.getInt("resultCode"))
        assertEquals("12345678", result.getString("authNumber"))

        assertEquals("D2", pay(cancel = true).getStringExtra("inTranCode"))
    }

    @Test
    fun solvotiaApprovalAndRefusalThroughTheDaemon() {
        val daemon = SolvoTiaDemonStandIn()
        // Registers the daemon object's binder under this service name, so the app's bind reaches
        // it and every telegram lands in daemon.requests.
        TestDevice.hostService("net.jt.pos.demon.SolvoTiaDemon", "net.jt.pos.demon", daemon.binder())
        DaemonDispatcher.sharedInstance = null // an earlier test's VAN set-up bound no daemon
        initialize(2)
        // Idles so that the bind started during set-up completes before the first trade.
        shadowOf(Looper.getMainLooper()).idle()

        // An afternoon trade: the local clock reads 15 o'clock, which the telegrams' dates give on the 24-hour clock.
        val offset = (15 - ZonedDateTime.now(ZoneOffset.UTC).hour).let { if (it > 14) it - 24 else if (it < -12) it + 24 else it }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        // A new formatter is built on each call, after the zone change, so it formats in the zone
        // just set; yyMMddHH writes the hour as 15, not 03.
        fun hour() = SimpleDateFormat("yyMMddHH", Locale.getDefault()).format(Date())

        bridge.approvalCredit("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that this approval sent exactly one telegram.
        val telegram = daemon.requests.single()
        assertTrue(telegram.contains(hour()))
        assertEquals("1010", telegram.take(4))
        // 913 is 1004 minus the 91 VAT, and each is zero-padded to nine digits.
        assertTrue(telegram.contains("000000913000000091")) // supply amount, then VAT
        val result = lastResult()
        assertEquals(0, result.getInt("resultCode"))
        // 00000001 is the approval number the daemon object returns for this first approval.
        assertEquals("00000001", result.getString("authNumber"))

        // The next request is refused with code 8001, and the page's message keeps the daemon's
        // text.
        daemon.refuseNext("8001", "카드 거절")
        bridge.approvalCredit("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
        shadowOf(Looper.getMainLooper()).idle()
        val refused = lastResult()
        assertNotEquals(0, refused.getInt("resultCode"))
        assertTrue(refused.getString("resultMsg").contains("카드 거절"))

        // A cash receipt carries the receipt type the page asked for, after the amounts.
        bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91,"cashType":1}""", "onPay")
        shadowOf(Looper.getMainLooper()).idle()
        // The amounts are written as in the card telegram, 913 and 91 in nine digits each,
        // followed by a field ending in the cashType 1.
        assertTrue(daemon.requests.last().contains("0000009130000000910000000001"))
        assertTrue(daemon.requests.last().contains(hour()))
    }

    @Test
    fun tossFrontApprovalCancelRefusalAndNoFront() {
        // The front answers over a socket, so this keeps idling in 100 ms steps until a new script
        // appears, instead of idling once.
        fun await(): JSONObject {
            val before = shadowOf(webView).lastEvaluatedJavascript
            TestDevice.idleUntil(java.time.Duration.ofMillis(100)) { shadowOf(webView).lastEvaluatedJavascript != before }
            return lastResult()
        }
        val toss = """{"VanCode":3,"DeviceType":"1","DeviceNumber":"T1","BusinessNumber":"1234567890","TossFrontUse":true,"TossFrontIp":"127.0.0.1"}"""
        // use closes the front on port 9000 when the block ends, and the last trade below relies
        // on that to find no front.
        TossFrontStandIn(9000).use { front ->
            bridge.initializeVan(toss, "onInit")
            shadowOf(Looper.getMainLooper()).idle()
            bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
            val approved = await()
            assertEquals(0, approved.getInt("resultCode"))
            assertEquals("00000001", approved.getString("authNumber"))
            // The request to the front splits 1004 into tax 91 and supplyValue 913.
            assertTrue(front.lastRequest!!.contains("\"tax\":91,\"supplyValue\":913"))

            // A cancel with the approval's timestamp goes back to the front.
            bridge.cancelCash("""{"paymentAmount":1004,"vatAmount":91,"authNumber":"00000001",
                "transUniqueNumber":"${approved.getString("transUniqueNumber")}","timestamp":${approved.getLong("timestamp")}}""", "onPay")
            // The cancel carries the approval's transUniqueNumber and timestamp, taken from its
            // result, and the front receives a cancelPayment request.
            assertEquals(0, await().getInt("resultCode"))
            assertTrue(front.lastRequest!!.startsWith("{\"name\":\"cancelPayment\""))

            // An amount without VAT and a tip: the front splits the amount, and the page gets the whole.
            bridge.approvalCash("""{"paymentAmount":5400,"serviceAmount":400}""", "onPay")
            assertEquals(5400, await().getInt("paymentAmount"))

            // The front refuses the next request with this message, which gives a non-zero
            // resultCode.
            front.refuseNext("한도 초과")
            bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
            val refused = await()
            assertNotEquals(0, refused.getInt("resultCode"))
        }
        // No front listening: the page gets the connection failure.
        bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
        // The front was closed when the use block ended, so this trade has to fail when it
        // connects.
        assertNotEquals(0, await().getInt("resultCode"))
    }

    @Test
    fun kftcApprovalRefusalAndCancel() {
        // Code 13 starts the KFTC agent by action, with the trade in an inputData map.
        initialize(13)
        val request = pay()
        assertEquals("android.intent.action.KFTC_PAY", request.action)
        @Suppress("UNCHECKED_CAST")
        val sent = request.getSerializableExtra("inputData") as HashMap<String, String>
        // A0 is the approval code, and PRICE is the whole 1004.
        assertEquals("A0" to "1004", sent["CODE"] to sent["PRICE"])

        // The reply echoes inputData and puts the result in outputData, with the three-character
        // code appended to TRANSCODE.
        fun answer(code: String, message: String) = Intent().putExtra("inputData", sent).putExtra("outputData", hashMapOf(
            "TRANSCODE" to "A0261217123000$code", "PRICE" to "1004", "APPROVALNO" to "12345678", "RESPONSEDISPLAY" to message))
        val result = reply(request, answer("000", "정상 승인"))
        assertEquals(0, result.getInt("resultCode"))
        assertEquals("12345678", result.getString("authNumber"))
        assertEquals(1004, result.getInt("paymentAmount"))

        val refused = reply(pay(), answer("051", "잔액 부족"))
        // 051 is a refusal: resultCode 9, with the code bracketed in front of RESPONSEDISPLAY.
        assertEquals(9 to "[051] 잔액 부족", refused.getInt("resultCode") to refused.getString("resultMsg"))

        @Suppress("UNCHECKED_CAST")
        val cancel = pay(cancel = true).getSerializableExtra("inputData") as HashMap<String, String>
        // The cancel is A4 and carries the approval number from pay()'s params.
        assertEquals("A4" to "12345678", cancel["CODE"] to cancel["APPROVALNO"])

        // Easy and integrated pay go as the card trade; the reply's easy-pay code names what was paid.
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        // The easy-pay reply adds SIMPLE_PAYMENT_CODE D to outputData, and the page gets
        // paymentSection PY136.
        val easyPay = reply(shadowOf(activity).nextStartedActivity, answer("000", "OK").apply {
            @Suppress("UNCHECKED_CAST") (getSerializableExtra("outputData") as HashMap<String, String>)["SIMPLE_PAYMENT_CODE"] = "D" })
        assertEquals(listOf(0, 1004, "PY136"), listOf(easyPay.getInt("resultCode"), easyPay.getInt("paymentAmount"), easyPay.getString("paymentSection")))
        // An integrated-pay cancel goes as the card cancel A4; its reply has no easy-pay code and
        // comes back as PY101.
        bridge.cancelIntegratedPay("""{"paymentAmount":1004,"authNumber":"12345678"}""", "onPay")
        val integrated = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        assertEquals("A4", (integrated.getSerializableExtra("inputData") as HashMap<String, String>)["CODE"])
        assertEquals(0 to "PY101", reply(integrated, answer("000", "OK")).let { it.getInt("resultCode") to it.getString("paymentSection") })
    }

    @Test
    fun anAgentResultReachesThePageWithTheTossFrontOn() {
        // The Toss front is switched on with a port where this test runs no front, yet the KFTC
        // agent's intent still goes out and its reply still reaches onPay.
        bridge.initializeVan("""{"VanCode":13,"DeviceType":"1","DeviceNumber":"T1","BusinessNumber":"1234567890","TossFrontUse":true,"TossFrontIp":"127.0.0.1:9"}""", "onInit")
        val request = pay()
        @Suppress("UNCHECKED_CAST")
        val sent = request.getSerializableExtra("inputData") as HashMap<String, String>
        val result = reply(request, Intent().putExtra("inputData", sent).putExtra("outputData", hashMapOf(
            "TRANSCODE" to "A0261217123000000", "PRICE" to "1004", "APPROVALNO" to "12345678", "RESPONSEDISPLAY" to "OK")))
        assertEquals(0 to "12345678", result.getInt("resultCode") to result.getString("authNumber"))
    }

    @Test
    fun kiccApprovalRefusalAndCancel() {
        // Code 5 starts the KICC package with TRAN_TYPE D1 and the total as a string.
        initialize(5)
        val request = pay()
        assertEquals("kr.co.kicc.easycarda", request.component!!.packageName)
        assertEquals("D1" to "1004", request.getStringExtra("TRAN_TYPE") to request.getStringExtra("TOTAL_AMOUNT"))

        // Every reply carries the amount, approval number and date; only RESULT_CODE and
        // RESULT_MSG change.
        fun answer(code: String, message: String) = Intent().putExtra("RESULT_CODE", code).putExtra("RESULT_MSG", message)
            .putExtra("TOTAL_AMOUNT", "1004").putExtra("APPROVAL_NUM", "12345678").putExtra("APPROVAL_DATE", "261217")
        val result = reply(request, answer("0000", "정상 승인"))
        assertEquals(0, result.getInt("resultCode"))
        assertEquals("12345678", result.getString("authNumber"))

        // 0101 is a refusal: resultCode 9 and the message [0101] 거절.
        val refused = reply(pay(), answer("0101", "거절"))
        assertEquals(9 to "[0101] 거절", refused.getInt("resultCode") to refused.getString("resultMsg"))

        val cancel = pay(cancel = true)
        // The cancel is D4 and carries the approval number from pay()'s params.
        assertEquals("D4" to "12345678", cancel.getStringExtra("TRAN_TYPE") to cancel.getStringExtra("APPROVAL_NUM"))

        // Easy and integrated pay go as the card trade (D1); the reply's TPK names what was paid.
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        val easyPay = shadowOf(activity).nextStartedActivity
        assertEquals("D1", easyPay.getStringExtra("TRAN_TYPE"))
        // TPK WP in the reply makes it paymentSection PY122.
        val easyPaid = reply(easyPay, answer("0000", "OK").putExtra("TPK", "WP"))
        assertEquals(0 to "PY122", easyPaid.getInt("resultCode") to easyPaid.getString("paymentSection"))
        bridge.approvalIntegratedPay("""{"paymentAmount":1004}""", "onPay")
        // An integrated-pay reply of 9999 gives resultCode -1, not the 9 of an ordinary refusal,
        // with the same bracketed message.
        val integrated = reply(shadowOf(activity).nextStartedActivity, answer("9999", "CANCELLED"))
        assertEquals(-1 to "[9999] CANCELLED", integrated.getInt("resultCode") to integrated.getString("resultMsg"))
    }

    @Test
    fun kcpApprovalRefusalAndCancel() {
        initialize(7)
        val request = pay().data!!
        assertEquals("aossecure" to "card", request.scheme to request.host)
        assertEquals("1004" to "imuposcallback", request.getQueryParameter("tot_amt") to request.getQueryParameter("callback_url"))

        fun answer(result: String, message: String): JSONObject {
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(
                "imuposcallback://kcp?result=$result&message=$message&app_no=12345678&tx_dt=261217&cc_name=BC")))
            return lastResult()
        }
        // result=1 is success and app_no becomes authNumber; the URL carries no amount, so the
        // 1004 comes from the pending trade.
        val result = answer("1", "OK")
        assertEquals(0 to "12345678", result.getInt("resultCode") to result.getString("authNumber"))
        assertEquals(1004, result.getInt("paymentAmount"))
        // The same callback URL again: its trade was answered, so the page hears nothing more.
        webView.evaluateJavascript("answered", null)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("imuposcallback://kcp?result=1&app_no=12345678")))
        shadowOf(Looper.getMainLooper()).idle()
        // The marker script is still the last one, so the repeated URL evaluated nothing.
        assertEquals("answered", shadowOf(webView).lastEvaluatedJavascript)

        // A new trade must be pending before its callback arrives; result=0 gives resultCode 9 and
        // the message as it was sent.
        pay()
        assertEquals(9 to "DECLINED", answer("0", "DECLINED").let { it.getInt("resultCode") to it.getString("resultMsg") })

        val cancel = pay(cancel = true).data!!
        // The cancel URI carries app_no and tx_dt, taken from pay()'s authNumber and authDate.
        assertEquals("12345678" to "261216", cancel.getQueryParameter("app_no") to cancel.getQueryParameter("tx_dt"))

        // An easy pay goes as the card trade; the reply's cc_name names the easy pay.
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        assertEquals("card", shadowOf(activity).nextStartedActivity.data!!.host)
        // The easy pay's reply names the pay in an encoded cc_name, which comes back as payType
        // 13, with app_no S1 as authNumber.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("imuposcallback://kcp?result=1&app_no=S1&cc_name=" + Uri.encode("네이버페이"))))
        assertEquals(listOf(0, "S1", "13"), lastResult().let { listOf(it.getInt("resultCode"), it.getString("authNumber"), it.getString("payType")) })
    }

    @Test
    fun fiservApprovalRefusalAndCancel() {
        initialize(8)
        val request = pay().data!!
        assertEquals("fpispkpn" to "CARD", request.scheme to request.getQueryParameter("cardCashSe"))
        assertEquals("1004" to "imuposcallback://", request.getQueryParameter("total") to request.getQueryParameter("callbackAppUrl"))

        // Each answer carries total 1004 and confmNo 12345678; setleSuccesAt=O marks success, and
        // without it the trade is refused.
        fun answer(query: String): JSONObject {
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("imuposcallback://pay?total=1004&confmNo=12345678&$query")))
            return lastResult()
        }
        val result = answer("setleSuccesAt=O&setleMessage=OK")
        assertEquals(0 to "12345678", result.getInt("resultCode") to result.getString("authNumber"))
        assertEquals("PY101", result.getString("paymentSection"))

        pay()
        // The message's ERROR CODE and ERROR MESSAGE lines become [8035] LIMIT, with resultCode 9.
        val refused = answer("setleMessage=" + Uri.encode("ERROR CODE : 8035\nERROR MESSAGE : LIMIT".replace("\\n", System.lineSeparator())))
        assertEquals(9 to "[8035] LIMIT", refused.getInt("resultCode") to refused.getString("resultMsg"))

        val cancel = pay(cancel = true).data!!
        assertEquals("CANCEL" to "12345678", cancel.getQueryParameter("delngSe") to cancel.getQueryParameter("srcConfmNo"))
        // REFERENCE_NO carries transUniqueNumber U1 from pay()'s params.
        assertEquals("U1", cancel.getQueryParameter("REFERENCE_NO"))

        // A business's cash receipt: its type in the installment months.
        bridge.approvalCash("""{"paymentAmount":1004,"cashType":1}""", "onPay")
        val cash = shadowOf(activity).nextStartedActivity.data!!
        // cashType 1 is sent as two digits, 01.
        assertEquals("CASH" to "01", cash.getQueryParameter("cardCashSe") to cash.getQueryParameter("instlmtMonth"))
        // This cash trade is answered so that it is finished before the easy pay starts.
        answer("setleSuccesAt=O&setleMessage=OK")

        // Easy pay: the KPN app's BARCODEPAY trade, back as an easy-pay result.
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        assertEquals("BARCODEPAY", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("cardCashSe"))
        val easyPay = answer("setleSuccesAt=O&setleMessage=OK")
        assertEquals(listOf(0, "12345678", "PY115"), listOf(easyPay.getInt("resultCode"), easyPay.getString("authNumber"), easyPay.getString("paymentSection")))
    }

    @Test
    fun secta9ineApprovalRefusalAndCancel() {
        // Code 11 starts an agent that takes the action and inputAmount as extras.
        initialize(11)
        val request = pay()
        assertEquals("approval" to "1004", request.getStringExtra("action") to request.getStringExtra("inputAmount"))

        // An empty simplePaymentType marks a card trade, which comes back as payType CARD.
        fun answer(code: String, message: String) = Intent().putExtra("responseCode", code).putExtra("message1", message)
            .putExtra("sumVal", "1004").putExtra("approvalNo", "12345678").putExtra("simplePaymentType", "")
        val result = reply(request, answer("0000", "OK"))
        assertEquals(0 to "12345678", result.getInt("resultCode") to result.getString("authNumber"))
        assertEquals("CARD", result.getString("payType"))

        val refused = reply(pay(), answer("8035", "LIMIT"))
        assertEquals(9 to "[8035] LIMIT", refused.getInt("resultCode") to refused.getString("resultMsg"))

        val cancel = pay(cancel = true)
        // The cancel names the approval number and pay()'s transUniqueNumber U1.
        assertEquals("cancel" to "12345678", cancel.getStringExtra("action") to cancel.getStringExtra("inputApprovalNo"))
        assertEquals("U1", cancel.getStringExtra("inputTransactionUniqueNo"))

        // An easy pay goes as the card trade; the reply's simplePaymentType and name say what was paid.
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        // simplePaymentType K with the name KAKAO gives paymentSection PY115, and the name comes
        // back as paySubType.
        val easyPay = reply(shadowOf(activity).nextStartedActivity, answer("0000", "OK").putExtra("simplePaymentType", "K").putExtra("simplePaymentName", "KAKAO"))
        assertEquals(listOf(0, "PY115", "KAKAO"), listOf(easyPay.getInt("resultCode"), easyPay.getString("paymentSection"), easyPay.getString("paySubType")))
    }

    @Test
    fun kovanApprovalRefusalAndCancel() {
        // Code 1 starts an agent that takes byTran and byAmt.
        initialize(1)
        val request = pay()
        assertEquals("approval" to "1004", request.getStringExtra("byTran") to request.getStringExtra("byAmt"))

        // These replies carry no result code; an approval number is what marks success.
        fun answer(authno: String, message: String) = Intent().putExtra("rtn_Authno", authno).putExtra("rtn_ServerMsg1", message)
            .putExtra("rtn_AmountNum", "1004").putExtra("rtn_SevDate", "261217")
        val result = reply(request, answer("12345678", "OK"))
        assertEquals(0 to "12345678", result.getInt("resultCode") to result.getString("authNumber"))
        assertEquals(1004 to "CARD", result.getInt("paymentAmount") to result.getString("payType"))

        // An empty rtn_Authno is the refusal: resultCode 9 and the server message alone, with no
        // bracketed code.
        val refused = reply(pay(), answer("", "LIMIT"))
        assertEquals(9 to "LIMIT", refused.getInt("resultCode") to refused.getString("resultMsg"))

        val cancel = pay(cancel = true)
        // byOrgAuth carries the approval number of the original trade.
        assertEquals("cancel" to "12345678", cancel.getStringExtra("byTran") to cancel.getStringExtra("byOrgAuth"))

        // An easy pay goes as the card trade; easyAuthInfo says the customer paid by code.
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        val easyPay = reply(shadowOf(activity).nextStartedActivity, answer("12345678", "OK").putExtra("rtn_easyAuthInfo", "KAKAOPAY"))
        assertEquals(listOf(0, 1004, "PY115"), listOf(easyPay.getInt("resultCode"), easyPay.getInt("paymentAmount"), easyPay.getString("paymentSection")))

        // A trade whose agent codes the tree does not hold: "in preparation", naming the VAN.
        bridge.approvalCash("""{"paymentAmount":1004}""", "onPay")
        assertEquals(activity.getString(com.norretix.cloudpos.R.string.in_ready_approval_cash, "KOVAN"), lastResult().getString("resultMsg"))
    }

    @Test
    fun niceVcatApprovalRefusalAndCancel() {
        // Code 9 with DeviceType 1 starts the NICE VCAT agent. Its request is one string with
        // fields split by the U+001C separator, and the first field is the trade code.
        initialize(9)
        val request = pay()
        assertEquals("D1", request.getStringExtra("NVCATSENDDATA")!!.substringBefore("\u001c"))

        // The reply uses the same layout; OK, 1004 and 12345678 come back as resultMsg,
        // paymentAmount and authNumber.
        val approval = listOf("OK", "1004", "12345678", "261217", "123456**", "01", "BC", "01", "BC", "M1", "T1").joinToString("\u001c")
        val result = reply(request, Intent().putExtra("NVCATRETURNCODE", 0).putExtra("NVCATRECVDATA", approval))
        assertEquals(listOf(0, "OK", "12345678", 1004), listOf(result.getInt("resultCode"), result.getString("resultMsg"), result.getString("authNumber"), result.getInt("paymentAmount")))

        // A negative return code, here -6, gives resultCode -1 and the message [-6] USER CANCEL.
        val refused = reply(pay(), Intent().putExtra("NVCATRETURNCODE", -6).putExtra("NVCATRECVDATA", "USER CANCEL"))
        assertEquals(-1 to "[-6] USER CANCEL", refused.getInt("resultCode") to refused.getString("resultMsg"))

        assertTrue(pay(cancel = true).getStringExtra("NVCATSENDDATA")!!.startsWith("D2\u001c"))

        // A cash receipt: the agent reads the customer's number, then takes the receipt with it.
        bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
        val read = shadowOf(activity).nextStartedActivity
        // Return code 1 answers the read with the number 01012345678, and a second activity is
        // then started that carries it.
        shadowOf(activity).receiveResult(read, Activity.RESULT_OK, Intent().putExtra("NVCATRETURNCODE", 1).putExtra("NVCATRECVDATA", "01012345678"))
        val receipt = shadowOf(activity).nextStartedActivity
        // Only the text before the amount field is compared, so the fields after 1004 are not
        // checked.
        assertEquals("21\u001cP\u001cHPS\u001c01012345678", receipt.getStringExtra("NVCATSENDDATA")!!.substringBefore("\u001c1004"))
        val cash = reply(receipt, Intent().putExtra("NVCATRETURNCODE", 0).putExtra("NVCATRECVDATA", approval))
        assertEquals(0 to "12345678", cash.getInt("resultCode") to cash.getString("authNumber"))

        // Easy pay: the agent reads the customer's code, then takes the trade with it; an easy-pay result comes back.
        bridge.approvalEasyPay("""{"paymentAmount":1004}""", "onPay")
        val codeRead = shadowOf(activity).nextStartedActivity
        // As with the cash receipt: return code 1 hands over the code that was read, and the trade
        // that follows carries it.
        shadowOf(activity).receiveResult(codeRead, Activity.RESULT_OK, Intent().putExtra("NVCATRETURNCODE", 1).putExtra("NVCATRECVDATA", "8800000000001234"))
        val easyPay = reply(shadowOf(activity).nextStartedActivity, Intent().putExtra("NVCATRETURNCODE", 0).putExtra("NVCATRECVDATA", approval))
        assertEquals(0 to "PY115", easyPay.getInt("resultCode") to easyPay.getString("paymentSection"))
    }

    @Test
    fun garveliaAgentApprovalRefusalAndCancel() {
        // Code 6 with DeviceType 1 starts the agent with the trade as a byte-array telegram.
        initialize(6)
        val request = pay()
        assertEquals("com.garvelia.kscat_a", request.component!!.packageName)
        val telegram = String(request.getByteArrayExtra("Telegram")!!)
        // Characters 4 to 13 of the telegram hold this fixed card-trade marker.
        assertEquals("\u0002IC010200N", telegram.substring(4, 14))

        // The outer result is always 0 and OK here; the status, code, approval and message are
        // inside the response telegram that replyTelegram builds.
        fun answer(status: String, code: String, approval: String, message: String) = Intent().putExtra("result", 0).putExtra("message1", "OK")
            .putExtra("responseTelegram", KscatServiceStandIn.replyTelegram("0210", status, code, approval, "261217", message))
        val result = reply(request, answer("O", "0000", "12345678", "APPROVED"))
        assertEquals(listOf(0, "OK", "12345678", 1004), listOf(result.getInt("resultCode"), result.getString("resultMsg"), result.getString("authNumber"), result.getInt("paymentAmount")))

        val refused = reply(pay(), answer("X", "8035", "", "LIMIT"))
        // Status X with code 8035 is a refusal; the message keeps a trailing space, [8035] LIMIT
        // followed by a space, as it came in the telegram.
        assertEquals(9 to "[8035] LIMIT ", refused.getInt("resultCode") to refused.getString("resultMsg"))

        // The cancel telegram contains 0420N.
        assertTrue(String(pay(cancel = true).getByteArrayExtra("Telegram")!!).contains("0420N"))

        // Easy pay: the agent's easy-pay telegram with the page's code, its reply as an easy-pay result.
        bridge.approvalEasyPay("""{"paymentAmount":1004,"barcodeQr":"8800000000001234"}""", "onPay")
        val easyPay = shadowOf(activity).nextStartedActivity
        val easyTelegram = String(easyPay.getByteArrayExtra("Telegram")!!)
        assertEquals("\u0002QB010200N", easyTelegram.substring(4, 14))
        // The page's 16-character barcodeQr appears directly after 0016, which matches its length.
        assertTrue(easyTelegram.contains("00168800000000001234"))
        val easyResult = reply(easyPay, answer("O", "0000", "55556666", "APPROVED"))
        assertEquals(listOf(0, "55556666", 1004, "PY115"), listOf(easyResult.getInt("resultCode"), easyResult.getString("authNumber"), easyResult.getInt("paymentAmount"), easyResult.getString("paymentSection")))
    }

    @Test
    fun garveliaCatApprovalRefusalAndCashReceiptThroughTheKscatService() {
        val kscat = KscatServiceStandIn()
        // Registers the KSCAT object under its descriptor, so the CAT mode's bind reaches it.
        TestDevice.hostService(KscatServiceStandIn.DESCRIPTOR, "com.garvelia.kscat_mobile", kscat)
        // DeviceType 0 sends code 6 trades to the bound service instead of the agent app.
        initialize(6, deviceType = "0")
        shadowOf(Looper.getMainLooper()).idle()
        val params = """{"paymentAmount":1004,"vatAmount":91}"""
        bridge.approvalCredit(params, "onPay")
        val result = lastResult()
        // Characters 9 to 12 of the first request hold 0200 for an approval.
        assertEquals("0200", kscat.requests[0].substring(9, 13))
        assertEquals(listOf(0, "00000001", "94101234****1234"), listOf(result.getInt("resultCode"), result.getString("authNumber"), result.getString("cardNumber")))

        kscat.refuseNext("8035", "LIMIT")
        bridge.approvalCredit(params, "onPay")
        val refused = lastResult()
        // A refusal on this path is resultCode 9 with the message LIMIT and a trailing space, and
        // no bracketed code, unlike the agent path.
        assertEquals(9 to "LIMIT ", refused.getInt("resultCode") to refused.getString("resultMsg"))

        // A cash receipt carries the receipt type where a card trade leaves it blank.
        bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91,"cashType":1}""", "onPay")
        val cash = lastResult()
        // Characters 15 and 16 hold cashType 1 padded to two characters: 1 followed by a space.
        assertEquals("1 ", kscat.requests.last().substring(15, 17))
        assertEquals(0 to "00000002", cash.getInt("resultCode") to cash.getString("authNumber"))
    }

    @Test
    fun dranodexApprovalRefusalAndCashReceiptThroughTheVcatService() {
        val vcat = VcatServiceStandIn()
        TestDevice.hostService(VcatServiceStandIn.DESCRIPTOR, "service.vcat.dranodex.com.vcat", vcat)
        initialize(10)
        shadowOf(Looper.getMainLooper()).idle()
        // Idles one second of looper time so that the service's reply, which does not come at
        // once, is delivered before it is read.
        fun pay(): JSONObject {
            bridge.approvalCredit("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            return lastResult()
        }
        val result = pay()
        // The request to the service is JSON, with totalAmount 1004 as a string.
        assertEquals("1004", JSONObject(vcat.requests[0]).getString("totalAmount"))
        assertEquals(listOf(0, "00000001", "0101", "TEST"), listOf(result.getInt("resultCode"), result.getString("authNumber"), result.getString("issueCode"), result.getString("issueName")))

        vcat.refuseNext("05", "LIMIT")
        val refused = pay()
        // A refusal with code 05 gives resultCode 9 and [05] LIMIT.
        assertEquals(9 to "[05] LIMIT", refused.getInt("resultCode") to refused.getString("resultMsg"))

        // A cash receipt goes again with the customer's number the VCAT read.
        bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91,"cashType":0}""", "onPay")
        // Two replies a second apart; under a loaded run the second can come a step later, so wait for it.
        webView.evaluateJavascript("waiting", null)
        // Idles up to five times, one second each, and stops as soon as a script other than the
        // marker arrives.
        repeat(5) {
            if (shadowOf(webView).lastEvaluatedJavascript == "waiting") shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        val cash = lastResult()
        // The last request carries, in personalId, the number the VCAT read.
        assertEquals("01012345678", JSONObject(vcat.requests.last()).getString("personalId"))
        assertEquals(0 to "00000002", cash.getInt("resultCode") to cash.getString("authNumber"))
    }

    @Test
    fun niceCatApprovalNakCashReceiptAndEasyPayOverTheSerialPort() {
        // A fresh directory that holds the two pty links.
        val tty = java.nio.file.Files.createTempDirectory("tty").toFile()
        // socat joins two pseudo-terminals, linked as app and cat, so bytes written on one end are
        // read on the other; socat must be installed to run this test.
        val socat = ProcessBuilder("socat", "pty,raw,echo=0,link=$tty/app", "pty,raw,echo=0,link=$tty/cat").start()
        try {
            // The links appear only once socat is running, so the test waits for both before using
            // them.
            TestDevice.idleUntil { java.io.File(tty, "app").exists() && java.io.File(tty, "cat").exists() }
            // serial.path points the app at its end of the pair; the finally block clears it so
            // later tests do not inherit it.
            System.setProperty("serial.path", "$tty/app")
            // The cat object reads and answers on the other end and is closed when the block ends.
            NiceCatStandIn(java.io.File(tty, "cat")).use { cat ->
                initialize(9, deviceType = "0")
                fun pay(): JSONObject {
                    val before = shadowOf(webView).lastEvaluatedJavascript
                    bridge.approvalCredit("""{"paymentAmount":1004,"vatAmount":91,"installment":3}""", "onPay")
                    TestDevice.idleUntil { shadowOf(webView).lastEvaluatedJavascript != before }
                    return lastResult()
                }
                val result = pay()
                // Fields 0, 4, 5 and 7 of the first request are the trade D1, the amount 1004, the
                // VAT 91 and the installment 3 written as 03.
                assertEquals(listOf("D1", "1004", "91", "03"), cat.requests[0].let { listOf(it[0], it[4], it[5], it[7]) })
                assertEquals(listOf(0, "APPROVED", "00000001", "94101234****1234"), listOf(result.getInt("resultCode"), result.getString("resultMsg"), result.getString("authNumber"), result.getString("cardNumber")))

                // The CAT rejects the next request, and the page gets -99 with the format-error
                // string.
                cat.nakNext()
                val refused = pay()
                assertEquals(-99 to activity.getString(com.norretix.cloudpos.R.string.nice_cat_request_format_error), refused.getInt("resultCode") to refused.getString("resultMsg"))

                val before = shadowOf(webView).lastEvaluatedJavascript
                bridge.approvalCash("""{"paymentAmount":1004,"vatAmount":91,"cashType":0}""", "onPay")
                TestDevice.idleUntil { shadowOf(webView).lastEvaluatedJavascript != before }
                val cash = lastResult()
                // The cash receipt goes as D3, and the easy pay below goes as F3; each approval
                // number follows on from the one before.
                assertEquals("D3", cat.requests.last()[0])
                assertEquals(0 to "00000002", cash.getInt("resultCode") to cash.getString("authNumber"))

                val before2 = shadowOf(webView).lastEvaluatedJavascript
                bridge.approvalEasyPay("""{"paymentAmount":1004,"vatAmount":91}""", "onPay")
                TestDevice.idleUntil { shadowOf(webView).lastEvaluatedJavascript != before2 }
                val easyPay = lastResult()
                assertEquals("F3", cat.requests.last()[0])
                assertEquals(listOf(0, "APPROVED", "00000003", "3"), listOf(easyPay.getInt("resultCode"), easyPay.getString("resultMsg"), easyPay.getString("authNumber"), easyPay.getString("payType")))
            }
        } finally {
            System.clearProperty("serial.path")
            socat.destroy()
        }
    }

    @Test
    fun niceCatPortFailureAndUserCancelEndTheTradeWithTheirCodes() {
        // DeviceType 0 with code 9 uses the serial CAT, and nothing answers on the port in this
        // test.
        initialize(9, deviceType = "0")
        fun pay(): JSONObject {
            val before = shadowOf(webView).lastEvaluatedJavascript
            bridge.approvalCredit("""{"paymentAmount":1004}""", "onPay")
            TestDevice.idleUntil { shadowOf(webView).lastEvaluatedJavascript != before }
            return lastResult()
        }
        try {
            // A path that cannot be opened gives -99 with the port-check message.
            System.setProperty("serial.path", "/nonexistent/tty")
            val failed = pay()
            assertEquals(-99 to activity.getString(com.norretix.cloudpos.R.string.nice_cat_port_check_error), failed.getInt("resultCode") to failed.getString("resultMsg"))

            // A port that opens where no CAT answers: the user cancels on the progress dialog.
            System.setProperty("serial.path", java.io.File.createTempFile("tty", ".bin").path)
            // The temp file opens as a port, but nothing writes back, so the trade waits behind
            // its progress dialog.
            bridge.approvalCredit("""{"paymentAmount":1004}""", "onPay")
            shadowOf(Looper.getMainLooper()).idle()
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as dialogs.VanProgressDialog).binding.cancelButton.performClick()
            // Clicking the dialog's cancel button ends the trade with -1 and the user-cancel
            // message.
            val cancelled = lastResult()
            assertEquals(-1 to activity.getString(com.norretix.cloudpos.R.string.nice_cat_user_cancel), cancelled.getInt("resultCode") to cancelled.getString("resultMsg"))

            // Again no CAT answers, and nobody cancels: the countdown runs out and its timeout handler ends the trade.
            bridge.approvalCredit("""{"paymentAmount":1004}""", "onPay")
            shadowOf(Looper.getMainLooper()).idle()
            val before = shadowOf(webView).lastEvaluatedJavascript
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as dialogs.VanProgressDialog).remainingSeconds = 1
            // Setting remainingSeconds to 1 makes the countdown end within the test's wait; the
            // timeout is reported with the same -99 port-check message as a port that cannot be
            // opened.
            TestDevice.idleUntil { shadowOf(webView).lastEvaluatedJavascript != before }
            val timedOut = lastResult()
            assertEquals(-99 to activity.getString(com.norretix.cloudpos.R.string.nice_cat_port_check_error), timedOut.getInt("resultCode") to timedOut.getString("resultMsg"))
        } finally {
            // Cleared even when an assertion fails, so the path does not carry into later tests.
            System.clearProperty("serial.path")
        }
    }

    @Test
    fun cashReceiptsGoToTheAgentsWithTheirCashCodesAndBackAsCashResults() {
        val cash = """{"paymentAmount":1004,"vatAmount":91,"cashType":1}"""
        // Calls initialize with the given code before each cash receipt, so one test covers
        // several VANs in turn.
        fun pay(code: Int): Intent {
            initialize(code)
            bridge.approvalCash(cash, "onPay")
            return shadowOf(activity).nextStartedActivity
        }
        fun viaUrl(uri: String): JSONObject {
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            return lastResult()
        }
        @Suppress("UNCHECKED_CAST")
        val kftc = pay(13)
        // KFTC cash goes by its own action, with CODE B7.
        assertEquals("android.intent.action.KFTC_CASH_PAY" to "B7", kftc.action to (kftc.getSerializableExtra("inputData") as HashMap<String, String>)["CODE"])
        val kftcResult = reply(kftc, Intent().putExtra("inputData", kftc.getSerializableExtra("inputData")).putExtra("outputData", hashMapOf(
            "TRANSCODE" to "B7261217123000000", "PRICE" to "1004", "APPROVALNO" to "22223333", "RESPONSEDISPLAY" to "OK")))
        assertEquals(0 to "22223333", kftcResult.getInt("resultCode") to kftcResult.getString("authNumber"))

        // KCP cash uses the host cash in place of card, and the answer comes back on the callback
        // URL.
        assertEquals("cash", pay(7).data!!.host)
        assertEquals(0, viaUrl("imuposcallback://kcp?result=1&message=OK&app_no=33334444").getInt("resultCode"))

        assertEquals("CASH", pay(8).data!!.getQueryParameter("cardCashSe"))
        // The Fiserv cash answer reads back its total as paymentAmount 1004.
        assertEquals(1004, viaUrl("imuposcallback://pay?setleSuccesAt=O&setleMessage=OK&total=1004&confmNo=44445555").getInt("paymentAmount"))

        val kicc = pay(5)
        // KICC cash is sent as B1.
        assertEquals("B1", kicc.getStringExtra("TRAN_TYPE"))
        val kiccResult = reply(kicc, Intent().putExtra("RESULT_CODE", "0000").putExtra("RESULT_MSG", "OK").putExtra("TOTAL_AMOUNT", "1004").putExtra("APPROVAL_NUM", "66667777"))
        assertEquals(0 to "66667777", kiccResult.getInt("resultCode") to kiccResult.getString("authNumber"))

        val galterio = pay(11)
        assertEquals("CASH", galterio.getStringExtra("paymentType"))
        // This reply has no approval number, yet it gives resultCode 0, with paymentAmount 1004
        // taken from sumVal.
        val galterioResult = reply(galterio, Intent().putExtra("responseCode", "0000").putExtra("message1", "OK").putExtra("sumVal", "1004"))
        assertEquals(0 to 1004, galterioResult.getInt("resultCode") to galterioResult.getInt("paymentAmount"))
    }
}
