/*
 * Tests MainActivity's handling of lost internet. It covers the no-internet dialog opened when the
 * connectivity callbacks report a lost network, its countdown retry, its QR, retry and close
 * buttons, and the start-up check's overlay. The settings TestDevice writes point the internet
 * probe at port 9, where nothing answers, so checks fail until whileTheInternetAnswers points the
 * probe at a local server.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import com.norretix.cloudpos.MyApplication
import com.norretix.cloudpos.R
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.activity.QrWifiActivity
import com.norretix.cloudpos.activity.test.TestActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

/** The no-internet dialog: shown when the connection is lost, its countdown and buttons, the Wi-Fi QR code it takes. */
@RunWith(RobolectricTestRunner::class)
class InternetErrorDialogTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        controller = TestDevice.start()
        activity = controller.get()
    }

    @After
    fun stop() = TestDevice.stop()

    /**
     * Finds the dialog fragment by its tag. Null means it is closed or was never shown.
     */
    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("InternetErrorDialogFragment") as InternetErrorDialogFragment?

    /** The system reports the network lost; the dialog shows. */
    private fun loseConnection(): InternetErrorDialogFragment {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Calls onLost on every callback the app registered with ConnectivityManager, as the
        // system would.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()
        // Fails the test unless the fragment exists and its dialog is showing, then returns it so
        // its buttons can be clicked.
        return dialog()!!.also { assertTrue(it.dialog!!.isShowing) }
    }

    /** The internet probe answers 204 while block runs. */
    private fun whileTheInternetAnswers(block: () -> Unit) {
        // Port 0 gives a free port. The handler answers every path with 204 and no body, which is
        // the -1 length.
        val probe = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
            start()
        }
        try {
            (activity.application as MyApplication).configs.internetProbeUrl = "http://127.0.0.1:${probe.address.port}/generate_204"
            block()
        } finally {
            probe.stop(0)
        }
    }

    @Test
    fun aLostConnectionShowsTheDialogWhichRetriesAndClosesWhenTheInternetAnswers() {
        loseConnection()
        // Its countdown from 10 ends in a retry, which closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNull(dialog())

        loseConnection()
        whileTheInternetAnswers {
            // Turns the looper in 1 s clock steps until the dialog is gone, for at most 10 s of
            // real time.
            TestDevice.idleUntil(Duration.ofSeconds(1)) { dialog() == null }
            assertNull(dialog())
        }
    }

    @Test
    fun theOverlayGoesWhenALaterCheckFindsTheInternet() {
        // The overlay belongs to the start-up check and stays visible while the probe fails.
        val overlay = activity.binding.networkCheckingLayout
        // The first check's 31 tries fail.
        TestDevice.idleUntil(Duration.ofSeconds(1)) { activity.binding.networkCheckingText.text == activity.getString(R.string.network_checking) }
        assertEquals(View.VISIBLE, overlay.visibility)
        whileTheInternetAnswers {
            // A lost connection while the probe answers starts another check, which finds the
            // internet and is expected to hide the overlay.
            loseConnection()
            TestDevice.idleUntil(Duration.ofSeconds(1)) { overlay.visibility == View.GONE }
            assertEquals(View.GONE, overlay.visibility)
        }
    }

    @Test
    fun aScreenRecreatedWhileTheFirstCheckRunsStillCountsItDownToItsEnd() {
        // The first try fails; the screen is recreated (with another screen up, so the app goes on), and the new one
        // does not run the start-up again: the checks that it started go on.
        TestDevice.idleUntil { activity.binding.networkCheckingLayout.visibility == View.VISIBLE }
        Robolectric.buildActivity(TestActivity::class.java).create()
        // recreate destroys the activity and builds a new one. The text read here is the new
        // activity's view.
        val text = controller.recreate().get().binding.networkCheckingText
        val end = activity.getString(R.string.network_checking)
        // end comes from the old activity, but both activities resolve the same string resource.
        TestDevice.idleUntil(Duration.ofSeconds(1)) { text.text.toString() == end }
        assertEquals(end, text.text.toString())
    }

    @Test
    fun theQrButtonConnectsToTheScannedWifiRefusesOtherCodesAndRetryAndExitClose() {
        /** The scanner the app opened reads that code. */
        fun answerScanner(code: String) {
            // The QR button is expected to start QrWifiActivity. Its result is then delivered back
            // with the code under SCAN_RESULT, as the scanner would.
            val capture = shadowOf(activity).nextStartedActivity
            assertEquals(QrWifiActivity::class.java.name, capture.component!!.className)
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val wifi = activity.getSystemService(WifiManager::class.java)
        loseConnection().binding.connectWifiQrBtn.performClick()
        // A code not in the WIFI: form is refused with the rescan toast and adds no network.
        answerScanner("hello")
        assertEquals(activity.getString(R.string.rescan_wifi), ShadowToast.getTextOfLatestToast())
        assertTrue(wifi.configuredNetworks.isEmpty())
        // The scanner opens again, and the code it reads joins that network.
        answerScanner("WIFI:S:home;T:WPA;P:pw123;;")
        // WifiConfiguration stores the SSID and key wrapped in quotes, hence the escaped quotes.
        assertEquals(listOf("\"home\"" to "\"pw123\""), wifi.configuredNetworks.map { it.SSID to it.preSharedKey })

        // Each loseConnection shows a fresh dialog. Retry closes this one once the looper has run.
        loseConnection().binding.retryBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())

        // Close is expected to finish the whole activity.
        loseConnection().binding.closeBtn.performClick()
        assertTrue(activity.isFinishing)
    }
}
