package com.norretix.cloudpos.http

import android.os.Looper
import android.webkit.WebView
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.web.WebBridgeInterface
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HttpBridgeTest {
    /**
     * One worker thread runs each blocking client call, so the test thread stays free to turn the
     * main looper; shutdownNow after each test drops any call still waiting.
     */
    private val pool = Executors.newSingleThreadExecutor()

    @After
    fun stop() {
        TestDevice.stop()
        pool.shutdownNow()
    }

    /** A client's POST on a bridge port; the answer's status, X-Pos header and body. */
    private fun post(port: Int): Future<Triple<Int, String?, String>> = pool.submit(Callable {
        val connection = URL("http://127.0.0.1:$port/pay").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.readTimeout = 60_000
        connection.outputStream.use { it.write("""{"amount":1004}""".toByteArray()) }
        val status = connection.responseCode
        // HttpURLConnection gives a body on inputStream only for statuses below 400; the 504 of
        // the timeout test has its body on errorStream.
        val body = (if (status < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        Triple(status, connection.getHeaderField("X-Pos"), body)
    })

    /** Turns the main looper until the page has been handed the request, and returns it. */
    private fun requestSeenBy(webView: WebView): JSONObject {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The request reaches the page as evaluated JavaScript, so the loop waits for a script
            // naming onHttpRequest; the sleep gives the server thread time to hand the request
            // over.
            val script = shadowOf(webView).lastEvaluatedJavascript
            if (script != null && script.contains("onHttpRequest")) {
                // The request JSON sits URL-encoded between "decodeURIComponent('" and "')" in
                // that script.
                return JSONObject(URLDecoder.decode(script.substringAfter("decodeURIComponent('").substringBefore("')"), "UTF-8"))
            }
            Thread.sleep(20)
        }
    }

    private fun <T> answerOf(call: Future<T>): T {
        // A plain call.get() would block the test thread, so the main-thread work that finishes
        // the response would never run; idling while polling lets it complete.
        while (!call.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return call.get()
    }

    private fun webViewOf(activity: MainActivity) = activity.binding.webviewContainer.getChildAt(0) as WebView

    @Test
    fun aRequestReachesThePageAndItsAnswerReachesTheClient() {
        val webView = webViewOf(TestDevice.start().get())
        val call = post(15959)
        val request = requestSeenBy(webView)
        assertEquals("/pay", request.getString("path"))
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as WebBridgeInterface
        // The requestId copied from the page's request ties this answer to the waiting client.
        bridge.sendHttpResponse("""{"requestId":"${request.getString("requestId")}","status":201,"headers":{"X-Pos":"1"},"body":"paid"}""")
        assertEquals(Triple(201, "1", "paid"), answerOf(call))
    }

    @Test
    fun aPortAlreadyTakenLeavesTheOthersServingAndAnUnansweredRequestTimesOut() {
        // With 15959 held, the app can serve only 15958; nothing calls sendHttpResponse, so the
        // app's own timeout produces the 504, inside the client's 60-second readTimeout.
        ServerSocket(15959).use {
            TestDevice.start()
            val (status, _, body) = answerOf(post(15958))
            assertEquals(504, status)
            assertEquals(true, body.contains("timeout"))
        }
    }
}
