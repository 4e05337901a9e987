/*
 * Drives the debug build's test board in MainActivity and the TestActivity screen. It covers a
 * test payment through a VAN set up by the bridge, the dummy-mode chip, the log mail sent to a
 * local SMTP server, and the test screen's version, crash and finish buttons. Each test starts the
 * device with TestDevice, and stop undoes what a test may leave behind.
 */
package app.suspend

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.norretix.cloudpos.R
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.test.TestActivity
import com.norretix.cloudpos.web.WebBridgeInterface
import com.norretix.cloudpos.MyApplication
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.subethamail.smtp.server.SMTPServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DebugBoardTest {
    @After
    fun stop() {
        // dummyMode is static, so without this reset the chip's switch in one test would carry
        // into the next.
        WebBridgeInterface.dummyMode = false
        TestDevice.stop()
    }

    @Test
    fun theBoardsTestPaymentReachesTheVanAndToastsTheAnswerAndItsChipSwitchesDummyMode() {
        val activity = TestDevice.start(debug = true).get()
        assertEquals(View.VISIBLE, activity.binding.testBoardView.visibility)
        val webView = activity.binding.webviewContainer.getChildAt(0) as WebView
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as WebBridgeInterface
        // Sets up the VAN through the same JavaScript interface the page uses. The toast expected
        // below names STARVAN for this VanCode.
        bridge.initializeVan("""{"VanCode":3,"DeviceType":"1","DeviceNumber":"T1","BusinessNumber":"1234567890"}""", "onInit")

        activity.binding.refundButton.performClick() // the credit approval of 1004 won
        shadowOf(Looper.getMainLooper()).idle()
        // The expected text is the credit-approval ready message for STARVAN, prefixed with "[99]
        // ". So the payment went down the VAN path and its answer came back as a toast.
        assertEquals("[99] " + activity.getString(R.string.in_ready_approval_credit, "STARVAN"), ShadowToast.getTextOfLatestToast())

        activity.binding.dummyModeChip.performClick()
        assertTrue(WebBridgeInterface.dummyMode)
        // With dummy mode on, the card payment button is expected to start TestActivity, which the
        // next started activity shows.
        activity.binding.cardPaymentButton.performClick()
        assertEquals(TestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Collects every Button under view, depth-first in child order. The destructuring below takes
     * the first three as version, crash and finish.
     */
    private fun buttons(view: View): List<android.widget.Button> = when (view) {
        is android.widget.Button -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTestScreensButtonsCheckTheVersionCrashAndFinish() {
        TestDevice.start()
        val screen = org.robolectric.Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val (version, crash, finish) = buttons(screen.window.decorView)
        // The version server does not answer here: the check ends quietly (an uncaught error would end the run).
        version.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The crash button throws. runCatching catches it so its message can be compared with the
        // expected text.
        assertEquals("비정상 종료 테스트", runCatching { crash.performClick() }.exceptionOrNull()?.message)
        finish.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theLogMailGoesToTheSettingsMailServerAndAccountWithTheZippedLogs() {
        val received = LinkedBlockingQueue<String>()
        // port(0) lets the server take a free port. Every message it receives is put into received
        // as raw text.
        val server = SMTPServer.port(0).messageHandler { _, _, _, data -> received.put(String(data)) }.build()
        server.start()
        try {
            val activity = TestDevice.start(debug = true)
            TestDevice.prepare(activity.get().application as MyApplication, """{"selectedServer":"DEV","serverUrl":"${TestDevice.PAGE}",
                "isDebug":true,"mailHost":"127.0.0.1","mailPort":${server.portAllocated},"mailUser":"log@pos.test","mailPassword":"pw"}""")
            activity.get().binding.cancelButton.performClick() // the log mail
            // Waits up to 20 s for the mail. The !! fails the test when none arrived.
            val mail = received.poll(20, TimeUnit.SECONDS)!!
            assertTrue(Regex("filename=\\S*\\.zip").containsMatchIn(mail))
            assertTrue(mail.contains("To: log@pos.test"))
            val sent = activity.get().getString(R.string.toast_log_sent)
            // The sent toast can appear after the mail has been received, so the looper is turned
            // until it shows.
            TestDevice.idleUntil { ShadowToast.getTextOfLatestToast() == sent }
            assertEquals(sent, ShadowToast.getTextOfLatestToast())
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop()
        }
    }
}
