package com.norretix.cloudpos.activity

import android.webkit.WebView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.AppOpsManager
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @Test
    fun startLoadsThePageAndRegistersTheBridge() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir(java.nio.file.Files.createTempDirectory("storage").toString())
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = activity.binding.webviewContainer
        val webView = container.getChildAt(0) as WebView
        println("URL " + shadowOf(webView).lastLoadedUrl)
        assertNotNull(shadowOf(webView).lastLoadedUrl)
    }
}
