/*
 * Builds the app-wide dependencies once, then on start installs the default crash handler, logs
 * device and WebView details, loads server settings, hands the application context to Toaster and
 * registers the activity lifecycle tracker. inject() fills the four lateinit fields from the
 * generated component and also invokes Application.onCreate, so onCreate reaches the platform
 * callback through it. Every later step in onCreate reads those fields, so inject() has to come
 * first.
 */
package com.norretix.cloudpos

import android.app.Application
import com.norretix.cloudpos.receiver.PackageReplacedReceiver
import logging.Logger
import android.os.Build
import com.norretix.cloudpos.configs.ServerConfig
import components.Injector
import generated.GeneratedComponent
import app.inject.ActivityLifecycleTracker
import app.inject.AppComponent2
import app.inject.CrashHandler
import modules.AppModule
import app.support.LogManager
import app.ui.Toaster
import androidx.webkit.WebViewCompat

class MyApplication : Application(), GeneratedComponent, PackageReplacedReceiver.Marker {
    lateinit var logManager: LogManager
    lateinit var configs: ServerConfig
    lateinit var myUncaughtExceptionHandler: CrashHandler
    lateinit var activityLifecycleTracker: ActivityLifecycleTracker

    val injector = Injector(AppModule(this))
    /**
     * Guards inject() so the component is queried only once; it is set to true before the lookups
     * run.
     */
    var injected = false

    override fun `generatedComponent`(): Any = injector.generatedComponent()

    /**
     * Reads logManager, so calling this before inject() throws
     * UninitializedPropertyAccessException.
     */
    override fun logger() = Logger(logManager)

    fun inject() {
        if (!injected) {
            injected = true
            val component = injector.generatedComponent() as AppComponent2

            logManager = component.provider0.get() as LogManager
            configs = component.provider2.get() as ServerConfig
            myUncaughtExceptionHandler = component.provider3.get() as CrashHandler
            activityLifecycleTracker = component.provider4.get() as ActivityLifecycleTracker
        }
        // Sits outside the guard, so every call to inject() reaches Application.onCreate, repeat
        // calls included.
        super.onCreate()
    }

    override fun onCreate() {
        inject()

        // myUncaughtExceptionHandler is lateinit and assigned only in inject(), which is why this
        // line must follow it.
        Thread.setDefaultUncaughtExceptionHandler(myUncaughtExceptionHandler)

        logManager.logInfo("MyApplication", "앱 시작. VERSION_NAME = 1.0.000.016")

        // 안드로이드 버전
        val os = Build.VERSION.RELEASE

        // 단말기 제조사 (Manufacturer)
        val manufacturer = Build.MANUFACTURER

        // 단말기 모델명 (Model)
        val model = Build.MODEL

        // 빌드 식별자 (Firmware)
        val firmware = Build.DISPLAY

        // 웹뷰 버전
        val webViewVersion = kotlin.runCatching {
            // A null package or any thrown exception yields "unknown". A null versionName leaves
            // just the package name. Otherwise the package name and the version are joined by a
            // space.
            WebViewCompat.getCurrentWebViewPackage(this)?.let { webViewPackage ->
                webViewPackage.versionName?.let { "${webViewPackage.packageName} $it" }
                    ?: webViewPackage.packageName
            }
        }.getOrNull() ?: "unknown"

        // 앱 정보
        logManager.logInfo(
            "MyApplication",
            "OS = Android $os, " +
                    "Manufacturer = $manufacturer, " +
                    "Model = $model, " +
                    "Firmware = $firmware, " +
                    "WebViewVersion = $webViewVersion"
        )

        configs.loadSettings()

        Toaster.context = applicationContext

        registerActivityLifecycleCallbacks(activityLifecycleTracker)
    }
}
