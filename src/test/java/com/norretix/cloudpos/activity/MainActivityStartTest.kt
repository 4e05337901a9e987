/*
 * Starts MainActivity with TestDevice and checks its start-up. It covers the page loaded from the
 * settings with the Android bridge, back navigation, a rotation handled without recreation and
 * passed to AutoSize, the install order computeInstallState reports, and the time error dialog
 * when a local SNTP answerer's clock is an hour ahead. stop closes the bridge's ports after each
 * test.
 */
package com.norretix.cloudpos.activity

import android.content.pm.PackageInfo
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.webkit.WebView
import app.van2.VanState
import com.norretix.cloudpos.MyApplication
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.configs.RunMode
import com.norretix.cloudpos.api.model.LastSWVersion
import com.norretix.cloudpos.api.model.VanInfo
import com.norretix.cloudpos.web.WebBridgeInterface
import install.InstallState
import me.jessyan.autosize.AutoSizeConfig
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val page = TestDevice.PAGE

    private fun start() = TestDevice.start()

    @After
    fun stop() = TestDevice.stop()

    private fun webViewOf(activity: MainActivity) = activity.binding.webviewContainer.getChildAt(0) as WebView

    @Test
    fun startLoadsThePageFromTheSettingsAndRegistersTheBridge() {
        val webView = webViewOf(start().get())
        // The URL loaded is the settings' serverUrl, which is TestDevice.PAGE.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") is WebBridgeInterface)

        // A settings file without its server choice gives the real servers' mode, and its page stays.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // prepare rewrites the settings file and has configs reload it, so runMode and baseUrl
        // change without a restart.
        TestDevice.prepare(app, """{"serverUrl":"$page","isDebug":false,"isVanTest":false}""")
        assertEquals(RunMode.REAL to page, app.configs.runMode to app.configs.baseUrl)
    }

    @Test
    fun backGoesBackInThePageAndLeavesWhenThereIsNoHistory() {
        val activity = start().get()
        val webView = webViewOf(activity)
        // canGoBack chooses the path. With history, back goes back in the WebView. Without it,
        // back finishes the activity.
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRotationKeepsTheScreenAndGivesAutoSizeTheNewSize() {
        val controller = start()
        // +land swaps the display's width and height. configurationChange then delivers the new
        // configuration to the same activity.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        val metrics = controller.get().resources.displayMetrics
        assertTrue(metrics.widthPixels > metrics.heightPixels)
        assertEquals(metrics.widthPixels to metrics.heightPixels, AutoSizeConfig.getInstance().let { it.screenWidth to it.screenHeight })
        // Not being destroyed shows the activity handled the change itself rather than being
        // recreated.
        assertFalse(controller.get().isDestroyed)
    }

    @Test
    fun installStateReportsTheFirstMissingAppInItsOrder() {
        val activity = start().get()
        val printer = LastSWVersion("PRINTER", "1", "0", "", "", "", "")
        val vans = VanState(VanInfo("14", "KIS", "1", "kr.kis.agent", ""), VanInfo("14", "KIS", "1", "kr.kis.support", ""))
        // Both flags are true, so the printer and the VAN's apps are all required and each missing
        // package stops the order there.
        fun state() = activity.computeInstallState(printer, vans, hasPrinterInventory = true, vanHasProducts = true)
        fun install(name: String) = shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = name })

        // Without the printer's version the state is WAITING, even though the VAN's apps are
        // known.
        assertEquals(InstallState.WAITING, activity.computeInstallState(null, vans, true, true))
        assertEquals(InstallState.NEED_PRINTER, state())
        install("com.norretix.printer.server")
        assertEquals(InstallState.NEED_VAN_AGENT, state())
        install("kr.kis.agent")
        assertEquals(InstallState.NEED_VAN_SUPPORT, state())
        install("kr.kis.support")
        assertEquals(InstallState.DONE, state())
    }

    @Test
    fun aClockAnHourOffTheTimeServerShowsTheTimeErrorDialogWhoseConfirmLeaves() {
        // An SNTP answerer on the settings' ntpServer (127.0.0.1) whose clock is offset ahead of this one.
        val sntp = DatagramSocket(123, InetAddress.getByName("127.0.0.1"))
        // Read by the answering thread for each reply, so a later change moves the next answer's
        // clock.
        var offset = 0L
        // Counts replies so the test can wait for the start-up's query.
        val answered = AtomicInteger()
        thread(isDaemon = true) {
            val request = DatagramPacket(ByteArray(48), 48)
            while (runCatching { sntp.receive(request) }.isSuccess) {
                // A 48-byte reply with its first two header bytes set. Everything else stays zero
                // except the timestamps below.
                val reply = ByteArray(48).also { it[0] = 0x24; it[1] = 1 }
                // The originate timestamp is the request's transmit timestamp; the reply's own: seconds since 1900.
                System.arraycopy(request.data, 40, reply, 24, 8)
                // Whole seconds only, written as a 32-bit int. The fraction bytes stay zero.
                ByteBuffer.wrap(reply, 40, 8).putInt(((System.currentTimeMillis() + offset) / 1000 + 2208988800L).toInt())
                sntp.send(DatagramPacket(reply, 48, request.socketAddress))
                answered.incrementAndGet()
            }
        }
        try {
            val activity = start().get()
            // Waits for the start-up's query. The sleep and idle give its result time to reach the
            // main looper before the check that no dialog opened.
            TestDevice.idleUntil { answered.get() == 1 }
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(activity.alarmManager.dialogs["timeError"])

            // One hour ahead. loadInitialState is expected to query the time again and see the
            // offset.
            offset = 3_600_000L
            activity.mainViewModel.loadInitialState()
            TestDevice.idleUntil { activity.alarmManager.dialogs["timeError"] != null }
            val dialog = activity.alarmManager.dialogs["timeError"] as AlertDialog
            assertTrue(dialog.isShowing)
            // Confirming the time error dialog is expected to finish the activity.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.isFinishing)
        } finally {
            sntp.close()
        }
    }
}
