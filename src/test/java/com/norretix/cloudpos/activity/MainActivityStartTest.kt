package com.norretix.cloudpos.activity

import android.content.pm.PackageInfo
import android.webkit.WebView
import app.van2.VanState
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.api.model.LastSWVersion
import com.norretix.cloudpos.api.model.VanInfo
import com.norretix.cloudpos.web.WebBridgeInterface
import install.InstallState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") is WebBridgeInterface)
    }

    @Test
    fun backGoesBackInThePageAndLeavesWhenThereIsNoHistory() {
        val activity = start().get()
        val webView = webViewOf(activity)
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun installStateReportsTheFirstMissingAppInItsOrder() {
        val activity = start().get()
        val printer = LastSWVersion("PRINTER", "1", "0", "", "", "", "")
        val vans = VanState(VanInfo("14", "KIS", "1", "kr.kis.agent", ""), VanInfo("14", "KIS", "1", "kr.kis.support", ""))
        fun state() = activity.computeInstallState(printer, vans, hasPrinterInventory = true, vanHasProducts = true)
        fun install(name: String) = shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = name })

        assertEquals(InstallState.WAITING, activity.computeInstallState(null, vans, true, true))
        assertEquals(InstallState.NEED_PRINTER, state())
        install("com.norretix.printer.server")
        assertEquals(InstallState.NEED_VAN_AGENT, state())
        install("kr.kis.agent")
        assertEquals(InstallState.NEED_VAN_SUPPORT, state())
        install("kr.kis.support")
        assertEquals(InstallState.DONE, state())
    }
}
