package com.norretix.cloudpos

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import java.time.Duration
import android.os.Environment
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.http.BridgeHttpService
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowEnvironment

/** The device side a start needs: storage granted, a settings file pointing every server here, the bridge service bindable. */
object TestDevice {
    const val PAGE = "http://127.0.0.1:9/pos/"
    var bridge: ServiceController<BridgeHttpService>? = null

    /**
     * Storage granted as the app asks for it and, when given, the settings file in place as if it had been there at
     * boot (the app reads it again).
     */
    fun prepare(app: MyApplication, settingsJson: String?) {
        ShadowEnvironment.addExternalDir(java.nio.file.Files.createTempDirectory("storage").toString())
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        if (settingsJson == null) return
        val settings = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "imu_manager/settings.json")
        settings.parentFile!!.mkdirs()
        settings.writeText(settingsJson)
        app.configs.loadSettings()
    }

    /** servers: where the API, version and download servers are (none answers on port 9). */
    fun start(debug: Boolean = false, servers: String = "http://127.0.0.1:9"): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        prepare(app, """{"selectedServer":"DEV","serverUrl":"$PAGE","isDebug":$debug,"isVanTest":false,
            "apiUrl":"$servers","usmsApiUrl":"$servers","downloadUrl":"$servers/files/","ntpServer":"127.0.0.1",
            "internetProbeUrl":"http://127.0.0.1:9/generate_204"}""")
        val service = Robolectric.buildService(BridgeHttpService::class.java).create()
        bridge = service
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BridgeHttpService::class.java), service.get().onBind(null))
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** As the device does for an outside app's service: bindService with this action and package gets the binder. */
    fun hostService(action: String, packageName: String, binder: IBinder) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            Intent(action).setPackage(packageName), ComponentName(packageName, action), binder)
    }

    /** Turns the main looper (moving its clock by step each time) until done, for work that ends on another thread; at most 10 s. */
    fun idleUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /** Closes the bridge's ports for the next test. */
    fun stop() {
        bridge?.destroy()
        bridge = null
    }
}
