package com.norretix.cloudpos.activity

import android.app.AppOpsManager
import android.content.pm.PackageInfo
import android.os.Environment
import android.webkit.WebView
import app.van2.VanState
import com.norretix.cloudpos.MyApplication
import com.norretix.cloudpos.api.model.LastSWVersion
import com.norretix.cloudpos.api.model.VanInfo
import com.norretix.cloudpos.web.WebBridgeInterface
import install.InstallState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val page = "http://127.0.0.1:9/pos/"

    /** The device as the app expects it: storage granted and a settings file pointing every server here. */
    private fun start(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        ShadowEnvironment.addExternalDir(java.nio.file.Files.createTempDirectory("storage").toString())
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val settings = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "imu_manager/settings.json")
        settings.parentFile!!.mkdirs()
        settings.writeText("""{"selectedServer":"DEV","serverUrl":"$page","isDebug":false,"isVanTest":false,
            "apiUrl":"http://127.0.0.1:9","usmsApiUrl":"http://127.0.0.1:9","ntpServer":"127.0.0.1",
            "internetProbeUrl":"http://127.0.0.1:9/generate_204"}""")
        app.configs.loadSettings()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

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
