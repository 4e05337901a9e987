package com.norretix.cloudpos.web

import android.os.Looper
import com.sunmi.scanner.IScanInterface
import com.sunmi.scanner.ScannerStandIn
import org.robolectric.RuntimeEnvironment
import android.webkit.WebView
import com.norretix.cloudpos.TestDevice
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class ScannerBridgeTest {
    @After
    fun stop() = TestDevice.stop()

    @Test
    fun aScannedCodeReachesThePageAndSilenceEndsInAnEmptyResultAfterFiveSeconds() {
        ShadowBuild.setManufacturer("SUNMI")
        val app = RuntimeEnvironment.getApplication()
        val scanner = ScannerStandIn(app)
        TestDevice.hostService(IScanInterface.DESCRIPTOR, "com.sunmi.scanner", scanner)
        val activity = TestDevice.start().get()
        val webView = activity.binding.webviewContainer.getChildAt(0) as WebView
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as WebBridgeInterface

        bridge.startScanner("onScan")
        scanner.read("8801234567890")
        // The read is delivered through the main looper, so the callback script appears only after
        // an idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("onScan(\"8801234567890\")", shadowOf(webView).lastEvaluatedJavascript)
        // Six more seconds show that a scan that already read a code gets no empty result later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("onScan(\"8801234567890\")", shadowOf(webView).lastEvaluatedJavascript)

        bridge.startScanner("onScan")
        // At four seconds the empty result has not come, and by six it has, so the time limit lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNotEquals("onScan({\"result\":\"\"})", shadowOf(webView).lastEvaluatedJavascript)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("onScan({\"result\":\"\"})", shadowOf(webView).lastEvaluatedJavascript)
    }
}
