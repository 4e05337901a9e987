package console

import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.hardware.display.DisplayManager
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.provider.Settings
import android.speech.tts.TextToSpeech
import app.secondDisplay.SecondDisplayManager
import com.sunmi.scanner.IScanInterface
import com.sunmi.scanner.ScannerStandIn
import com.xcheng.sublcdservice.SubLcdStandIn
import java.util.Locale
import net.jt.pos.demon.SolvoTiaDemonStandIn
import printerserver.PrinterServerStandIn
import updateserver.UpdateServerStandIn
import toss.TossFrontStandIn
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowTextToSpeech
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import com.norretix.cloudpos.MyApplication
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.MainActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start command's console (README): boots the app under Robolectric as the device would, then
 * plays the host: it prints what the screen shows, hands each typed line to the page's bridge, and
 * answers the outside apps the app starts. It holds none of the app's logic.
 */
@RunWith(RobolectricTestRunner::class)
// Frames and screens draw their pixels, as on the device.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AppConsole {
    private val lines = LinkedBlockingQueue<String>()
    private val seen = mutableMapOf<String, String?>()
    private val daemon = SolvoTiaDemonStandIn()
    private val kscat = com.garvelia.kscat_mobile.KscatServiceStandIn()
    private val vcat = service.vcat.dranodex.com.vcat.VcatServiceStandIn()
    private var niceCat: nicecat.NiceCatStandIn? = null
    private var tossFront: TossFrontStandIn? = null
    private var opened: android.app.Activity? = null
    private var openedController: org.robolectric.android.controller.ActivityController<out android.app.Activity>? = null
    /** The intent that opened the app's own top screen, when the screen below asked it for a result. */
    private var openedForResult: Intent? = null

    /**
     * As on a device, the app's exit ends its process (the console's too), after saying so and naming the alarm that
     * will start the app again; only the crash handler's exit after a crash at the console ends the crash's handling
     * instead, so the crash screen the handler opened stays up here.
     */
    private val processEnd = object : SecurityManager() {
        var crashing = false
        override fun checkPermission(perm: java.security.Permission?) = Unit
        override fun checkExit(status: Int) {
            val alarm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm()
            println("process ends: exit($status)" + (alarm?.let { ", alarm starts ${describe(shadowOf(it.operation).savedIntent)}" } ?: ""))
            if (crashing) throw SecurityException("exit($status)")
        }
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // The device's side: granted storage and the settings file given with -Dconsole.settings.
        TestDevice.prepare(app, System.getProperty("console.settings")?.let { File(it).readText() })
        hostServices(app)
        val devices = hostDevices(app, System.getProperty("console.settings")?.let { JSONObject(File(it).readText()) })
        // Each screen's lifecycle, as the host drives it.
        androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
            .addLifecycleCallback { screen, stage -> println("lifecycle: ${screen.javaClass.simpleName} $stage") }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The TTS engine comes up with the device's language.
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }
        val activity = controller.get()
        val webView = activity.binding.webviewContainer.getChildAt(0) as WebView
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        // The loaded page is the first entry of the page's history.
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).lastLoadedUrl)
        var lastStarted: Intent? = null
        // Each download starts its progress from 0 again, so each one's progress shows.
        activity.lifecycleScope.launch { activity.swVersionViewModel.downloadProgress.collect { if (it == 0) seen.remove("download") } }
        startReader()
        System.setSecurityManager(processEnd)
        // The app's clock follows the wall clock, so its delays (resends, timeouts) run as on a device.
        var clock = System.currentTimeMillis()
        while (true) {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock))
            clock = now
            report("url", webView.originalUrl)
            report("script", shadowOf(webView).lastEvaluatedJavascript)
            report("label", activity.binding.debugModeTv.takeIf { it.visibility == View.VISIBLE }?.text?.toString())
            report("overlay", activity.binding.networkCheckingLayout.takeIf { it.visibility == View.VISIBLE }
                ?.let { activity.binding.networkCheckingText.text.toString() } ?: seen["overlay"]?.let { "(hidden)" })
            report("toast", ShadowToast.getTextOfLatestToast()?.let { "${ShadowToast.shownToastCount()}: $it" })
            report("screen size", me.jessyan.autosize.AutoSizeConfig.getInstance().takeIf { it.screenWidth > 0 }?.let { "${it.screenWidth}x${it.screenHeight}" })
            report("keyboard", if (shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible) "shown" else "hidden")
            report("screen", if (activity.isFinishing) "finishing" else if (shadowOf(activity).isTaskMovedToBack) "in the background" else "shown")
            // As Android does, a finishing screen is paused, stopped and destroyed; between, the screen it covered
            // starts again, gets the result the finishing one set when it asked for one, and resumes.
            listOfNotNull(controller, openedController).filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { screen ->
                screen.pause()
                if (screen !== controller && activity.lifecycle.currentState == Lifecycle.State.CREATED) {
                    controller.restart()
                    openedForResult?.let { shadowOf(activity).receiveResult(it, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent) }
                    controller.resume()
                }
                screen.stop().destroy()
            }
            report("board", activity.binding.testBoardView.takeIf { it.visibility == View.VISIBLE }?.let(::tapTargets))
            report("download", activity.swVersionViewModel.downloadProgress.value.takeIf { it > 0 }?.let { "$it%" })
            report("wifi", app.getSystemService(android.net.wifi.WifiManager::class.java).configuredNetworks.joinToString { "${it.SSID} key ${it.preSharedKey}" }.ifEmpty { null })
            report("tts", ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText })
            opened?.let { report("screen ${it.javaClass.simpleName}", texts(it.window.decorView)) }
            // A dialog shown again is listed once.
            onScreen().let { dialogs ->
                val showing = dialogs.filter { it.isShowing }
                report("dialog", if (showing.isNotEmpty()) showing.joinToString(" // ") { describe(it) } else if (dialogs.isNotEmpty()) "(closed)" else null)
            }
            shadowOf(app).nextStartedActivity?.let { lastStarted = it; println("started activity: ${describe(it)}"); open(app, it, controller) }
            shadowOf(app).nextStartedService?.let { println("started service: ${describe(it)}") }
            shadowOf(app).boundServiceConnections.size.let { report("bound", if (it > 0) "$it connection(s)" else null) }
            val line = lines.poll(50, TimeUnit.MILLISECONDS) ?: continue
            // The app ends its process when its last screen goes, so quitting leaves it running.
            if (line == QUIT) return System.setSecurityManager(null)
            val parts = line.trim().split(" ", limit = 3)
            when (parts[0]) {
                "" -> Unit
                "result" -> {
                    val code = parts.getOrNull(1)?.toIntOrNull() ?: 0
                    val screen = opened?.takeIf { !it.isFinishing && lastStarted === openedForResult }
                    // The app's own screen that was asked for a result sets it and finishes.
                    if (screen != null) screen.setResult(code, extras(parts.getOrNull(2))).also { screen.finish() }
                    // The answering app covered the screen: the app comes back with its result, then resumes.
                    else controller.pause().also {
                        // On a settings screen, OK (-1) is the user turning the app's switch on.
                        if (code == -1) allow(app, lastStarted?.action)
                        answer(activity, lastStarted, code, parts.getOrNull(2))
                    }.resume()
                }
                // The installer put the package on the device and the app comes back to the front.
                "installed" -> shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = parts.getOrNull(1) })
                    .also { app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:${parts.getOrNull(1)}"))) }
                    .also { controller.pause().resume() }
                // The app's own update: the installer replaced its package.
                "updated" -> app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS).receivers?.forEach {
                    (Class.forName(it.name).getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver)
                        .onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
                }
                // The device's back key on the top screen.
                "back" -> (opened?.takeUnless { it.isFinishing } ?: activity).onBackPressed()
                // The page follows a link to that address (its history grows).
                "link" -> shadowOf(webView).pushEntryToHistory(parts.getOrNull(1) ?: "")
                // The device turns a quarter: the other orientation, width and height swapped.
                "rotate" -> {
                    RuntimeEnvironment.setQualifiers(if (activity.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) "+land" else "+port")
                    controller.configurationChange()
                }
                "scan" -> devices.read(parts.getOrNull(1) ?: "")
                "refuse" -> refuseNext(parts.getOrNull(1) ?: "", parts.getOrNull(2) ?: "")
                "tap" -> tap(opened?.takeUnless { it.isFinishing } ?: activity, line.trim().substringAfter(" "))
                // Text typed into a field of the top screen, e.g. `type serial_num_input 1234567890`.
                "type" -> find(opened?.takeUnless { it.isFinishing } ?: activity, parts.getOrNull(1) ?: "")?.let {
                    (it as? TextView)?.setText(parts.getOrNull(2) ?: "") ?: println("${parts[1]} takes no text")
                }
                "intent" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(parts.getOrNull(1))))
                // A new VAN starts with no refusal left over from another's stand-in.
                else -> call(bridge, line.trim()).also { if (parts[0] == "initializeVan") refuseNext(null, null) }
            }
        }
    }

    /** Every payment stand-in refuses its next request with that code and message (null: none). */
    private fun refuseNext(code: String?, message: String?) {
        daemon.refuseNext(code, message)
        kscat.refuseNext(code, message)
        vcat.refuseNext(code, message)
        niceCat?.refuseNext(code, message)
        tossFront?.refuseNext(message)
    }

    /** As Android creates a bound service: each of the app's services is up and hands its binder to bindService. */
    private fun hostServices(app: MyApplication) {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services?.forEach { info ->
            val type = Class.forName(info.name).asSubclass(Service::class.java)
            val service = Robolectric.buildService(type).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), service.onBind(Intent()))
        }
    }

    /**
     * The terminal around the app: a SUNMI with a second screen, the sub-LCD and scanner services, the printer-server
     * app on its port, the serial port at the settings' serialPort (or the real path), a TTS engine with the device's
     * language, the SOLVOTIA daemon, the Toss front on 127.0.0.1:9000 and an android_id. Returns the scanner, which reads what `scan <code>` types.
     */
    private fun hostDevices(app: MyApplication, settings: JSONObject?): ScannerStandIn {
        ShadowBuild.setManufacturer("SUNMI")
        // The settings' model makes the terminal another SUNMI device (P3: the KOCES terminal).
        settings?.optString("model")?.takeIf { it.isNotEmpty() }?.let { ShadowBuild.setModel(it) }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, java.lang.Long.toHexString(System.nanoTime()))
        settings?.optString("serialPort")?.takeIf { it.isNotEmpty() }?.let { System.setProperty("serial.path", it) }
        // The NICE CAT on the far end of the pseudo-terminal whose near end is serialPort.
        settings?.optString("catPort")?.takeIf { it.isNotEmpty() }?.let { niceCat = nicecat.NiceCatStandIn(File(it)) }
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault())
        // The camera was allowed once; its picture is the `result` line that answers the capture screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        app.getSystemService(DisplayManager::class.java)
            .createVirtualDisplay("second", 480, 272, 160, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION)
        val subLcd = SubLcdStandIn(File(settings?.optString("subLcdFolder")?.takeIf { it.isNotEmpty() } ?: "target/sublcd"))
        TestDevice.hostService(SecondDisplayManager.SUB_LCD_SERVICE, "com.xcheng.sublcdservice", subLcd)
        val scanner = ScannerStandIn(app)
        TestDevice.hostService(IScanInterface.DESCRIPTOR, "com.sunmi.scanner", scanner)
        TestDevice.hostService("net.jt.pos.demon.SolvoTiaDemon", "net.jt.pos.demon", daemon.binder())
        TestDevice.hostService(com.garvelia.kscat_mobile.KscatServiceStandIn.DESCRIPTOR, "com.garvelia.kscat_mobile", kscat)
        TestDevice.hostService(service.vcat.dranodex.com.vcat.VcatServiceStandIn.DESCRIPTOR, "service.vcat.dranodex.com.vcat", vcat)
        runCatching { PrinterServerStandIn(14458) }.onFailure { println("printer server: port 14458 taken ($it)") }
        // The version, agent-list and download servers, on the port of the settings' usmsApiUrl, from the settings' updateFolder.
        settings?.optString("updateFolder")?.takeIf { it.isNotEmpty() }?.let { folder ->
            UpdateServerStandIn(java.net.URI(settings.getString("usmsApiUrl")).port, File(folder))
        }
        runCatching { tossFront = TossFrontStandIn(9000) }.onFailure { println("Toss front: port 9000 taken ($it)") }
        return scanner
    }

    /**
     * The app's own screens other than the main one (the test screen) open as Android would start them: the screen
     * below pauses, the new one comes up, then the one below stops.
     */
    private fun open(app: MyApplication, intent: Intent, below: org.robolectric.android.controller.ActivityController<MainActivity>) {
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: return
        if (name == MainActivity::class.java.name) return
        val covers = below.get().lifecycle.currentState == Lifecycle.State.RESUMED
        if (covers) below.pause()
        val screen = Robolectric.buildActivity(Class.forName(name).asSubclass(android.app.Activity::class.java), intent).setup()
        if (covers) below.stop()
        shadowOf(Looper.getMainLooper()).idle()
        openedController = screen
        opened = screen.get()
        // A plain start has no request code (-1).
        val request = shadowOf(below.get()).nextStartedActivityForResult?.takeIf { it.intent === intent }
        openedForResult = intent.takeIf { (request?.requestCode ?: -1) >= 0 }
    }

    /**
     * The dialogs shown on the device's screen: not the second display's presentation, which is a dialog on the other
     * screen, nor those of a destroyed screen, whose windows go with it.
     */
    private fun onScreen() = ShadowDialog.getShownDialogs().distinct().filter { it !is android.app.Presentation && screenOf(it.context)?.isDestroyed != true }

    /** The screen a context belongs to (a dialog's context wraps its screen's). */
    private fun screenOf(context: android.content.Context?): android.app.Activity? =
        context as? android.app.Activity ?: (context as? android.content.ContextWrapper)?.let { screenOf(it.baseContext) }

    /** The shown view of the top screen with that id name (e.g. `dummy_mode_chip`) or that label. */
    private fun find(activity: android.app.Activity, target: String): View? {
        val id = activity.resources.getIdentifier(target, "id", activity.packageName)
        // Showing dialogs are on top of the screen, the latest first.
        val screens = onScreen().filter { it.isShowing }.reversed().mapNotNull { it.window?.decorView } + activity.window.decorView
        val view = screens.firstNotNullOfOrNull { it.findViewById<View>(id) ?: withText(it, target) }
        if (view == null || !view.isShown) {
            println("no view $target on the screen")
            return null
        }
        return view
    }

    /** A tap on the view of the top screen with that id name (e.g. `tap dummy_mode_chip`) or that label. */
    private fun tap(activity: android.app.Activity, target: String) {
        val view = find(activity, target) ?: return
        // An exception from a tap goes, as on a device, to the app's default handler (its crash handler).
        runCatching { view.performClick() }.onFailure { crash ->
            println("uncaught exception: $crash")
            processEnd.crashing = true
            runCatching { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), crash) }
            processEnd.crashing = false
        }
    }

    private fun withText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /** The buttons and chips of a view as `id=label`, the names `tap` takes. */
    private fun tapTargets(view: View): String = when {
        view is TextView && view.id != View.NO_ID && view.isClickable -> "${view.resources.getResourceEntryName(view.id)}=${view.text}"
        view is android.view.ViewGroup -> (0 until view.childCount).map { tapTargets(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(", ")
        else -> ""
    }

    private fun startReader() {
        Thread {
            System.`in`.bufferedReader().forEachLine { lines.put(it) }
            lines.put(QUIT)
        }.apply { isDaemon = true }.start()
    }

    private fun report(what: String, value: String?) {
        if (seen[what] != value) {
            seen[what] = value
            if (value != null) println("$what: $value")
        }
    }

    /** A bridge call as the page makes it: the method name, then its string arguments. */
    private fun call(bridge: Any?, line: String) {
        val words = line.split(" ", limit = 2)
        val args = words.getOrNull(1)?.let { splitArgs(it) } ?: emptyList()
        val method = bridge?.javaClass?.methods?.firstOrNull {
            it.name == words[0] && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        }
        if (method == null) {
            println("no bridge method ${words[0]} with ${args.size} argument(s)")
            return
        }
        val result = runCatching { method.invoke(bridge, *args.toTypedArray()) }
        println("${words[0]} -> " + (result.getOrNull()?.toString() ?: result.exceptionOrNull()?.cause ?: "(nothing)"))
    }

    /** Arguments are separated by spaces; a JSON object or array counts as one argument. */
    private fun splitArgs(text: String): List<String> {
        val args = mutableListOf<String>()
        var depth = 0
        val current = StringBuilder()
        for (c in text) {
            if (c == ' ' && depth == 0) {
                if (current.isNotEmpty()) args += current.toString()
                current.clear()
                continue
            }
            if (c == '{' || c == '[') depth++
            if (c == '}' || c == ']') depth--
            current.append(c)
        }
        if (current.isNotEmpty()) args += current.toString()
        return args
    }

    /** The outside app's answer to the last activity the app started. */
    private fun allow(app: MyApplication, settingsScreen: String?) = when (settingsScreen) {
        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES -> shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        else -> Unit
    }

    private fun answer(activity: MainActivity, request: Intent?, code: Int, extras: String?) {
        if (request == null) {
            println("no started activity to answer")
            return
        }
        shadowOf(activity).receiveResult(request, code, extras(extras))
    }

    /** The answer's extras, given as JSON. */
    private fun extras(extras: String?): Intent {
        val data = Intent()
        extras?.let { JSONObject(it) }?.let { json ->
            json.keys().forEach { key ->
                when (val value = json.get(key)) {
                    is Int -> data.putExtra(key, value)
                    is Boolean -> data.putExtra(key, value)
                    // An object is a map extra (KOCES's hashMap).
                    is JSONObject -> data.putExtra(key, HashMap(value.keys().asSequence().associateWith { value.get(it).toString() }))
                    // "bytes:" and text is a byte array extra (GARVELIA's responseTelegram), the text in EUC-KR.
                    is String -> if (value.startsWith("bytes:")) data.putExtra(key, value.removePrefix("bytes:").toByteArray(charset("EUC-KR"))) else data.putExtra(key, value)
                    else -> data.putExtra(key, value.toString())
                }
            }
        }
        return data
    }

    private fun describe(intent: Intent): String {
        // A byte array extra (GARVELIA's Telegram) prints as its text.
        val extras = intent.extras?.let { bundle -> bundle.keySet().joinToString { "$it=${bundle.get(it).let { v -> if (v is ByteArray) String(v, charset("EUC-KR")) else v }}" } }
        return "$intent${intent.dataString?.let { " uri $it" } ?: ""}${extras?.let { " extras {$it}" } ?: ""}"
    }

    private fun describe(dialog: Dialog): String = dialog.window?.decorView?.let(::texts) ?: dialog.toString()

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotBlank() }.joinToString(" | ")
        else -> ""
    }

    private companion object {
        const val QUIT = "quit"
    }
}
