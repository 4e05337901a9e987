/*
 * Exposes the native side of a POS web page to its JavaScript through a WebView bridge, covering
 * payments, VAN set-up, device and app information, printer, cash drawer, scanner, speech,
 * keyboard, second display and app lifecycle. Calls arrive from the page as JSON strings, often
 * with the name of a global JS function. Results go back through sendCallback, which evaluates
 * "callbackName(result)" in the activity's main-thread scope. Every payment request passes through
 * runPayment, which hands it to the VAN view model or, when the shared dummyMode flag is set,
 * answers at once with JSON built locally from the request. The scanner uses two jobs, a code
 * collector and a five-second timeout, which startScanner and stopScanner create and cancel
 * together.
 */
package com.norretix.cloudpos.web

import app.payment.result.IntentResultHandler
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.speech.SpeechRecognizer
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.norretix.cloudpos.R
import com.norretix.cloudpos.http.HttpBridgeResponse
import com.norretix.cloudpos.web.model.ResultResponse
import json.JsonAccessor
import androidx.appcompat.app.AppCompatActivity as j
import app.support.LogManager
import app.hardware.TtsManager
import app.network2.VanProviderResolver
import app.support.DeviceInfoUtils
import scanner.device.ScannerStopper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.jobs.SuspendJob
import app.secondDisplay.SecondDisplayManager
import app.payment.toss.TossFrontConfig
import app.ui.ActivityWatcher
import app.ui.Toaster
import app.van.PrinterCashViewModel
import app.van.VanViewModel
import org.json.JSONObject
import app.util.DeviceUtils
import app.van2.PaymentType
import app.van2.VanSession
import app.webview.PaymentJsonBuilder
import app.log.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.system.exitProcess

/**
 * WebView의 Javascript 인터페이스
 */
class WebBridgeInterface(
    private val activity: j,
    @JvmField val webView: WebView,
    @JvmField val logManager: LogManager,
    private val secondDisplayManager: SecondDisplayManager,
    @JvmField val vanViewModel: VanViewModel,
    private val deviceHub: PrinterCashViewModel,
    private val scannerManager: ScannerStopper,
    private val ttsManager: TtsManager
) {
    /**
     * Collects scannerManager.scannedCodes for the current startScanner call. It runs in the
     * activity's lifecycle scope, so it ends with the activity even if stopScanner is never
     * called.
     */
    private var scannerJob: Job? = null
    /**
     * Holds the pending five-second timeout for the current scan. A received code or stopScanner
     * cancels it; otherwise it stops the scanner and sends an empty result.
     */
    private var scanTimeoutJob: Job? = null

    /**
     * `sendHttpResponse` 로 수신한 응답을 전달받는 핸들러
     */
    @Volatile
    @JvmField
    var httpResponseCallback: IntentResultHandler? = null

    /**
     * A single Gson instance is reused for every sendHttpResponse parse.
     */
    private val jsonMapper = Gson()

    /**
     * 공통 결제 처리 함수
     *
     * @param methodName 로그용 메서드명 (예: "현금영수증 승인")
     * @param params 요청 데이터 (json)
     * @param callbackName 결과를 전달할 JS 콜백 함수명
     * @param type 결제 타입
     * @param responseBuilder 더미 모드에서 사용할 결과 JSON 생성 함수
     */
    fun runPayment(
        methodName: String,
        params: String,
        callbackName: String,
        type: PaymentType,
        responseBuilder: (String) -> String
    ) {
        // The start marker and raw params are logged before the mode check, so dummy and real
        // payments leave the same trace.
        logManager.logInfo("WebBridgeInterface", "------------------------------------- $methodName 시작 -------------------------------------")
        logManager.logInfo("WebBridgeInterface", "params = $params")

        // 더미 모드: VAN 연동 없이 응답을 만들어 콜백으로 전달
        if (dummyMode) {
            logManager.logInfo("WebBridgeInterface", "[DUMMY MODE] $methodName 더미 응답 반환")
            // The builder runs inside the launched coroutine rather than on the bridge thread. For
            // example, approvalCash in dummy mode turns params into buildBasicPaymentJson(params),
            // and the page receives callbackName(thatJson); the return then ends the request.
            activity.lifecycleScope.launch { sendCallback(callbackName, responseBuilder(params)) }
            return
        }

        // The VAN view model owns the real transaction, and its result string reaches the page
        // unchanged. sendCallback moves delivery to the main thread, whatever thread the view
        // model calls back on.
        vanViewModel.startPayment(params, type) { result -> sendCallback(callbackName, result) }
    }

    // region Payment JSI 함수
    @JavascriptInterface
    fun approvalCash(params: String, callbackName: String) {
        // Each approve/cancel pair for the same payment kind uses the same dummy builder and
        // differs only in PaymentType and log label.
        runPayment("현금영수증 승인", params, callbackName, PaymentType.APPROVAL_CASH, PaymentJsonBuilder::buildBasicPaymentJson)
    }

    @JavascriptInterface
    fun approvalCredit(params: String, callbackName: String) {
        runPayment("신용카드 승인", params, callbackName, PaymentType.APPROVAL_CREDIT_CARD, PaymentJsonBuilder::buildKbCardPaymentJson)
    }

    @JavascriptInterface
    fun approvalEasyPay(params: String, callbackName: String) {
        runPayment("통합간편결제 승인", params, callbackName, PaymentType.APPROVAL_EASY_PAY, PaymentJsonBuilder::buildKakaoPayJson)
    }

    @JavascriptInterface
    fun approvalIntegratedPay(params: String, callbackName: String) {
        runPayment("통합결제 승인", params, callbackName, PaymentType.APPROVAL_INTEGRATED_PAY, PaymentJsonBuilder::buildFullPaymentJson)
    }

    @JavascriptInterface
    fun cancelCash(params: String, callbackName: String) {
        runPayment("현금영수증 취소", params, callbackName, PaymentType.CANCEL_CASH, PaymentJsonBuilder::buildBasicPaymentJson)
    }

    @JavascriptInterface
    fun cancelCredit(params: String, callbackName: String) {
        runPayment("신용카드 취소", params, callbackName, PaymentType.CANCEL_CREDIT_CARD, PaymentJsonBuilder::buildKbCardPaymentJson)
    }

    @JavascriptInterface
    fun cancelEasyPay(params: String, callbackName: String) {
        runPayment("통합간편결제 취소", params, callbackName, PaymentType.CANCEL_EASY_PAY, PaymentJsonBuilder::buildKakaoPayJson)
    }

    @JavascriptInterface
    fun cancelIntegratedPay(params: String, callbackName: String) {
        runPayment("통합결제 취소", params, callbackName, PaymentType.CANCEL_INTEGRATED_PAY, PaymentJsonBuilder::buildFullPaymentJson)
    }
    // endregion

    /**
     * 결과를 JS 콜백 함수로 전달
     *
     * @param callbackName 결과를 전달할 JS 콜백 함수명
     * @param result 전달할 결과
     */
    fun sendCallback(callbackName: String, result: String) {
        // JavascriptInterface methods are called on a WebView background thread, but
        // evaluateJavascript must run on the UI thread, so delivery goes through the activity's
        // main-dispatched lifecycle scope. The result is spliced in as raw JS, so it must already
        // be a valid JS expression such as a JSON object or a quoted string; this is why
        // startScanner quotes its codes.
        activity.lifecycleScope.launch {
            webView.evaluateJavascript("$callbackName($result)", null)
        }
    }

    /**
     * 음성 인식(STT) 사용 가능 여부 확인
     * 1. 디바이스에 입력 장치가 연결 / 내장 되어있는지 확인( AudioManager 사용 )
     * 2. RecognitionService 제공 여부 확인
     *
     * @return 입력장치와 RecognitionService 가 모두 있으면 true, 아니면 false
     */
    @JavascriptInterface
    fun checkSttEnvironment(): Boolean {
        // 마이크 혹은 블루투스 등의 입력 장치 내장 여부 체크
        val isInputDevice = runCatching {
            // A missing AudioManager counts as no input device. Any exception thrown in this block
            // is logged and also yields false through getOrDefault.
            val audioManager = activity.getSystemService(AudioManager::class.java) ?: return@runCatching false

            val inputDevices: Array<AudioDeviceInfo> = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)

            // Only these device types count as a usable microphone. TYPE_USB_HEADSET exists only
            // from API 26, so it is added only there. A device list holding, say, only a telephony
            // input gives false.
            val validInputTypes = buildList {
                add(AudioDeviceInfo.TYPE_BUILTIN_MIC)
                add(AudioDeviceInfo.TYPE_USB_DEVICE)
                add(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                add(AudioDeviceInfo.TYPE_WIRED_HEADSET)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    add(AudioDeviceInfo.TYPE_USB_HEADSET)
                }
            }

            val result = inputDevices.any { it.type in validInputTypes }
            return@runCatching result
        }.onFailure {
            AppLog.error("DeviceManager", "마이크 입력 장치 확인 실패", it)
        }.getOrDefault(false)

        // Both checks always run and each failure shows its own toast, so a device lacking both a
        // microphone and a recognition service shows two messages before returning false.
        if (!isInputDevice) {
            val message = activity.getString(R.string.stt_no_microphone)

            logManager.logInfo("WebBridgeInterface", message)
            Toaster.show(message)
        }

        // RecognitionService 의 제공자가 있는지 체크
        val isAvailable = SpeechRecognizer.isRecognitionAvailable(activity)

        if (!isAvailable) {
            val message = activity.getString(R.string.stt_no_service)
            logManager.logInfo("WebBridgeInterface", "$message(RecognitionService)")
            Toaster.show(message)
        }
        return isInputDevice && isAvailable
    }

    @JavascriptInterface
    fun clearSecondDisplay() {
        AppLog.debug("WebBridgeInterface", "clearSecondDisplay")
        // Delegates to the second display manager; nothing is sent back to the page.
        secondDisplayManager.clear()
    }

    /**
     * 프로그램(앱) 종료 처리
     */
    @JavascriptInterface
    fun exit() {
        logManager.logInfo("WebBridgeInterface", "프로그램(앱) 완전 종료 클릭")
        activity.apply {
            // Below Android 10 the process is killed right after the task's activities are
            // finished, so the lines after this block never run there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                finishAffinity()
                exitProcess(0)
            }
            // From Android 10 on, the process is left alive. The watcher is registered before
            // finishAffinity so that it receives this activity's lifecycle callbacks while it is
            // being finished.
            registerActivityLifecycleCallbacks(ActivityWatcher())
            finishAffinity()
        }
    }

    /**
     * 장치 정보 반환 (JSON). 값을 얻지 못했거나 빈 문자열인 항목은 제외한다.
     */
    @JavascriptInterface
    fun getDeviceInfo(): String {
        // VAN state is read first but added at the end of the JSON. enabled may be null, and
        // vanName and vanVersion are strings checked for emptiness below.
        val enabled = vanViewModel.enabledState.value
        val vanName = vanViewModel.vanAgentState.value.vanName
        val vanVersion = vanViewModel.vanInfoPair.value.vanInfo.version

        val context = activity
        val json = JSONObject()

        // Performance
        val memInfo = runCatching {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
        }.getOrNull()
        var stat: StatFs? = null
        // Storage figures describe the partition that holds the app data directory.
        runCatching { stat = StatFs(Environment.getDataDirectory().path) }
        // Every runCatching entry follows the same pattern: a failure is logged and yields null,
        // and putIfPresent then skips that key, so one bad item never removes the others.
        runCatching { Build.HARDWARE }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: CPU", it) }.getOrNull()
            .let { json.putIfPresent("CPU", it) }
        runCatching { if (memInfo != null) DeviceInfoUtils.formatBytes(memInfo.totalMem) else null }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"Memory"}", it) }.getOrNull()
            .let { json.putIfPresent("Memory", it) }
        // The putLazy entries hand a lambda to DeviceInfoUtils instead of using the runCatching
        // pattern, so DeviceInfoUtils decides how failures and nulls are treated for them.
        DeviceInfoUtils.putLazy(json, "OS") { "Android ${Build.VERSION.RELEASE}" }
        DeviceInfoUtils.putLazy(json, "Framework") { "API ${Build.VERSION.SDK_INT}" }
        json.putIfPresent("Platform", "android")

        // Hardware
        runCatching { Build.MANUFACTURER }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: Manufacturer", it) }.getOrNull()
            .let { json.putIfPresent("Manufacturer", it) }
        runCatching { Build.MODEL }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: Model", it) }.getOrNull()
            .let { json.putIfPresent("Model", it) }
        // The ABI list is put as a List, not a string, so the empty-string check in putIfPresent
        // does not apply to it.
        runCatching { Build.SUPPORTED_ABIS.toList() }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"Architecture"}", it) }.getOrNull()
            .let { json.putIfPresent("Architecture", it) }
        runCatching { Build.DISPLAY }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: Firmware", it) }.getOrNull()
            .let { json.putIfPresent("Firmware", it) }
        runCatching { Build.VERSION.SECURITY_PATCH }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: SecurityPatch", it) }.getOrNull()
            .let { json.putIfPresent("SecurityPatch", it) }
        runCatching { Runtime.getRuntime().availableProcessors() }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"CpuCores"}", it) }.getOrNull()
            .let { json.putIfPresent("CpuCores", it) }
        runCatching { if (stat != null) DeviceInfoUtils.formatBytes(stat!!.totalBytes) else null }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"StorageTotal"}", it) }.getOrNull()
            .let { json.putIfPresent("StorageTotal", it) }
        DeviceInfoUtils.putLazy(json, "ScreenResolution") {
            context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
        }

        // Network
        DeviceInfoUtils.putLazy(json, "MacAddress") { getMacAddress() }
        DeviceInfoUtils.putLazy(json, "IpAddress") { DeviceInfoUtils.ipAddress(context) }

        // From Android 8 on, ANDROID_ID differs per app signing key and user, so other apps on the
        // same device may report a different value.
        runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"DeviceId"}", it) }.getOrNull()
            .let { json.putIfPresent("DeviceId", it) }

        // App
        runCatching { "1.0.000.016" }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"AppVersion"}", it) }.getOrNull()
            .let { json.putIfPresent("AppVersion", it) }
        // AppVersion, this entry and the two below are literals, so their failure branches never
        // fire. AppVersion must match the string that getVersion returns.
        runCatching { 17 }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"AppVersionCode"}", it) }.getOrNull()
            .let { json.putIfPresent("AppVersionCode", it) }
        runCatching { "com.norretix.cloudpos" }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"PackageName"}", it) }.getOrNull()
            .let { json.putIfPresent("PackageName", it) }
        runCatching { "Cloud POS" }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"ProgramType"}", it) }.getOrNull()
            .let { json.putIfPresent("ProgramType", it) }

        // State
        runCatching { if (memInfo != null) DeviceInfoUtils.formatBytes(memInfo.availMem) else null }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"MemoryAvailable"}", it) }.getOrNull()
            .let { json.putIfPresent("MemoryAvailable", it) }
        runCatching { if (stat != null) DeviceInfoUtils.formatBytes(stat!!.availableBytes) else null }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: ${"StorageFree"}", it) }.getOrNull()
            .let { json.putIfPresent("StorageFree", it) }
        DeviceInfoUtils.putLazy(json, "BatteryLevel") {
            context.getSystemService(BatteryManager::class.java)
                ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }
        DeviceInfoUtils.putLazy(json, "WebViewVersion") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebView.getCurrentWebViewPackage()?.versionName else null
        }
        DeviceInfoUtils.putLazy(json, "NetworkType") {
            context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.typeName
        }
        DeviceInfoUtils.putLazy(json, "PowerSource") {
            // Calling registerReceiver with a null receiver returns the last sticky
            // ACTION_BATTERY_CHANGED intent without registering anything. A missing extra gives
            // -1, which, like any unlisted value, maps to null.
            val plugged = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            when (plugged) {
                BatteryManager.BATTERY_PLUGGED_AC -> "AC"
                BatteryManager.BATTERY_PLUGGED_USB -> "USB"
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Wireless"
                // EXTRA_PLUGGED of 0 means the device is not plugged in and is running on battery.
                0 -> "Battery"
                else -> null
            }
        }
        DeviceInfoUtils.putLazy(json, "DeviceTime") {
            // This is local wall-clock time in the default time zone, formatted with a 24-hour
            // clock to the second.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        }
        runCatching { TimeZone.getDefault().id }
            .onFailure { AppLog.error("DeviceManager", "단말 정보 항목 취득 실패: TimeZone", it) }.getOrNull()
            .let { json.putIfPresent("TimeZone", it) }
        DeviceInfoUtils.putLazy(json, "AutoTime") {
            val autoTime = Settings.Global.AUTO_TIME
            val autoZone = Settings.Global.AUTO_TIME_ZONE

            // A setting that cannot be read counts as off. For example, auto time on with auto
            // zone off gives "ON(Time Only)", and both on gives "ON".
            val autoTimeOn = runCatching {
                Settings.Global.getInt(context.contentResolver, autoTime, 0) == 1
            }.getOrDefault(false)
            val autoTimezoneOn = runCatching {
                Settings.Global.getInt(context.contentResolver, autoZone, 0) == 1
            }.getOrDefault(false)

            when {
                !autoTimeOn && !autoTimezoneOn -> "OFF"
                autoTimeOn && !autoTimezoneOn -> "ON(Time Only)"
                !autoTimeOn && autoTimezoneOn -> "ON(Zone Only)"
                else -> "ON"
            }
        }
        // 부팅 후 경과 시간(ms)
        DeviceInfoUtils.putLazy(json, "Uptime") { SystemClock.elapsedRealtime() }

        // VAN 상태
        if (enabled != null) json.put("VanReady", enabled)
        // VanReady on the line above is added whenever enabledState is non-null, even when it is
        // false. Name and version are put directly, skipping putIfPresent, and only when
        // non-empty.
        if (vanName.isNotEmpty()) json.put("VanName", vanName)
        if (vanVersion.isNotEmpty()) json.put("VanVersion", vanVersion)

        return json.toString()
    }

    /**
     * Only null and "" are skipped; zero, false, whitespace-only strings and empty lists are still
     * put.
     */
    private fun JSONObject.putIfPresent(key: String, v: Any?) {
        if (v != null && !(v is String && v.isEmpty())) put(key, v)
    }

    // region 장치 정보 Provider 함수
    @JavascriptInterface
    fun getIPAddress(): String = DeviceInfoUtils.ipAddress(activity)

    @JavascriptInterface
    fun getMacAddress(): String = runCatching {
        // The constructed DeviceUtils instance is discarded, and the address is then read from
        // DeviceUtils.macAddress. Any failure is logged and the method returns an empty string.
        DeviceUtils(activity)
        DeviceUtils.macAddress.toString()
    }.onFailure {
        AppLog.error("DeviceManager", "기기의 MAC 주소 반환 실패", it)
    }.getOrDefault("")

    @JavascriptInterface
    fun getVersion(): String {
        // This is the same literal as the AppVersion entry in getDeviceInfo, so the two must
        // change together.
        return "1.0.000.016"
    }
    // endregion

    @JavascriptInterface
    fun hideKeyboard() {
        // The input method call and the window token lookup run on the main thread, hence the hop
        // away from the bridge thread.
        activity.lifecycleScope.launch {
            activity.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(webView.windowToken, 0)
        }
    }

    /**
     * VAN 초기화
     */
    @JavascriptInterface
    fun initializeVan(params: String, callbackName: String) {
        logManager.logInfo("WebBridgeInterface", "------------------------------------- VAN 초기화 시작 -------------------------------------")
        logManager.logInfo("WebBridgeInterface", "params = $params")

        val callback: (String) -> Unit = { result -> sendCallback(callbackName, result) }
        val context = activity

        runCatching {
            // Malformed JSON, non-object input or a wrongly typed VanCode or TossFrontUse throws
            // here and goes to onFailure, just like an unknown VAN. VanCode defaults to 0 and
            // TossFrontUse to false when absent.
            val json = JsonParser.parseString(params).asJsonObject
            val vanCode = json.get("VanCode")?.asInt ?: 0
            val vanName = JsonAccessor.getString(json, "VanName")
            val deviceType = JsonAccessor.getString(json, "DeviceType")
            val deviceNumber = JsonAccessor.getString(json, "DeviceNumber")
            val businessNumber = JsonAccessor.getString(json, "BusinessNumber")
            val useTossFront = json.get("TossFrontUse")?.asBoolean ?: false
            val tossFrontIp = JsonAccessor.getString(json, "TossFrontIp")
            val tossFrontConfig = TossFrontConfig(tossFrontIp, useTossFront)

            // Resolution uses both code and name. A null result becomes an
            // IllegalArgumentException carrying both, e.g. "Code: 0" when VanCode was missing.
            val van = VanProviderResolver.resolveVan(vanCode, vanName)
                ?: throw IllegalArgumentException("VAN을 찾을 수 없음 (Code: $vanCode, Name: $vanName)")

            // The agent state is set before the library is initialized, so it already holds the
            // new VAN name and device type if initialize then throws.
            vanViewModel.vanAgentState.value = VanSession(van.name, deviceType)
            vanViewModel.vanLibrary.initialize(context, van, deviceType, deviceNumber, businessNumber, tossFrontConfig)
        }.onSuccess {
            vanViewModel.logManager.logInfo("VanViewModel", "VAN 초기화 성공")
            // Only a successful set-up marks the VAN as initialized (MainActivity then checks its apps).
            vanViewModel.vanInitialized.value = true
            // Success is reported to the page as ResultResponse(0, "") serialized with the view
            // model's Gson.
            val result = vanViewModel.gson.toJson(ResultResponse(0, ""))
            callback(result)
        }.onFailure { e ->
            vanViewModel.vanInitialized.value = false
            vanViewModel.reportError("VAN 초기화 실패", e, callback)
        }
    }

    /**
     * 음성 인식(STT) 진행 이벤트 로그. 오류 이벤트는 사용자에게도 알린다.
     */
    @JavascriptInterface
    fun logStt(event: String, detail: String?) {
        AppLog.debug("WebBridgeInterface", "음성 인식(STT) 진행 이벤트 로그. event: $event, detail: $detail")
        // Only the "onerror" event reaches the user; all other events are debug-logged only. A
        // null detail is shown as "null" in the toast.
        if (event == "onerror") {
            val message = activity.getString(R.string.stt_recognition_error)
            logManager.logInfo("WebBridgeInterface", "$message. detail = $detail")
            Toaster.show("$message ($detail)")
        }
    }

    /**
     * 프로그램 창 최소화 (앱을 백그라운드로 전환)
     */
    @JavascriptInterface
    fun minimize() {
        logManager.logInfo("WebBridgeInterface", "창 최소화 (또는 앱을 백그라운드로 전환) 클릭")
        // Passing true moves the whole task back even when this activity is not its root; no
        // activity is finished.
        activity.moveTaskToBack(true)
    }

    @JavascriptInterface
    fun openCashDrawer() {
        logManager.logInfo("WebBridgeInterface", "돈통 열기 신호 전송")
        AppLog.debug("DeviceViewModel", "돈통 열기 신호 전송")
        val cashBoxManager = deviceHub.cashBoxManager
        // The launch uses a fresh IO scope, so opening runs off the bridge thread and is not
        // cancelled when the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            cashBoxManager.open()
        }
    }

    /**
     * 영수증 인쇄
     */
    @JavascriptInterface
    fun print(jsonString: String) {
        AppLog.debug("WebBridgeInterface", "영수증 인쇄. jsonString = $jsonString")
        AppLog.debug("DeviceViewModel", "영수증 인쇄: $jsonString")

        val deviceManager = deviceHub.printerManager

        // The print job runs in the printer manager's appScope, not the activity's, so it is not
        // tied to the activity's lifecycle. The call returns before printing ends, and nothing is
        // reported to the page.
        deviceManager.appScope.launch {
            SuspendJob(deviceManager, jsonString, 7).invoke(null)
        }
    }

    /**
     * 프로그램(앱) 재시작 처리
     */
    @JavascriptInterface
    fun restart() {
        logManager.logInfo("WebBridgeInterface", "프로그램(앱) 재시작 클릭")

        val context = activity

        // 현재 패키지의 시작 인텐트(Launcher Activity)를 가져옴
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        // 100ms 후에 인텐트를 실행하도록 예약함
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The RTC alarm fires the launcher intent 100 ms later, after the exit below has ended the
        // process, which starts the app afresh. FLAG_CANCEL_CURRENT replaces any earlier pending
        // intent with request code 0.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)

        // 현재 프로세스 종료
        Runtime.getRuntime().exit(0)
    }

    /**
     * HTTP 응답 json 을 파싱하여 등록된 [httpResponseCallback] 으로 전달
     */
    @JavascriptInterface
    fun sendHttpResponse(jsonString: String) {
        AppLog.debug("WebBridgeInterface", "HTTP 응답 수신. json=$jsonString")
        // Only JsonParseException is caught; Gson's syntax errors are subclasses of it. A
        // malformed response is logged and dropped, so the registered handler never sees it.
        val resp = try {
            jsonMapper.fromJson(jsonString, HttpBridgeResponse::class.java)
        } catch (e: JsonParseException) {
            AppLog.warn("WebBridgeInterface", "HTTP 응답 JSON 파싱 실패", e)
            return
        }

        val requestId = resp?.requestId
        // A null parse result, or a missing or empty requestId, also drops the response before the
        // handler is reached.
        if (resp == null || requestId.isNullOrEmpty()) {
            AppLog.info("WebBridgeInterface", "HTTP 응답에 requestId 누락")
            return
        }

        // The volatile field is read once into a local, so the null check and the invoke see the
        // same handler even if another thread changes it meanwhile. A response that arrives before
        // a handler is registered is discarded.
        val callback = httpResponseCallback
        if (callback == null) {
            AppLog.info("WebBridgeInterface", "HTTP 응답 콜백 미등록 (서비스 바인드 전)")
            return
        }
        callback.invoke(resp)
    }

    @JavascriptInterface
    fun showKeyboard() {
        activity.lifecycleScope.launch {
            // showSoftInput acts only on a focused view, so focus is requested first, and both
            // calls run on the main thread.
            webView.requestFocus()
            activity.getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 보조 디스플레이에 주문 목록 표시
     */
    @JavascriptInterface
    fun showSecondDisplayOrderList(params: String) {
        AppLog.debug("WebBridgeInterface", "showSecondDisplayOrderList. params: $params")

        val deviceManager = secondDisplayManager
        // The order list is shown only while logoEnabled is true; otherwise the call returns
        // without touching the display.
        val showLogoRef = deviceManager.logoEnabled.value

        if (!showLogoRef) return

        // This runs in the second display manager's activity scope, so showOrderList executes on
        // that activity's main thread.
        deviceManager.activity.lifecycleScope.launch {
            deviceManager.showOrderList(params)
        }
    }

    /**
     * TTS 로 텍스트를 읽는다
     *
     * @param text 음성으로 재생할 텍스트
     */
    @JavascriptInterface
    fun speak(text: String) {
        logManager.logInfo("WebBridgeInterface", "TTS speak 요청. text = $text")
        ttsManager.speak(text)
    }

    /**
     * 스캐너를 시작하고, 스캔 결과를 JS 콜백으로 전달
     */
    @JavascriptInterface
    fun startScanner(callbackName: String) {
        logManager.logInfo("WebBridgeInterface", "스캐너 시작 신호 수신. callbackName = $callbackName")

        // Any previous collector is cancelled, so only one collector sends codes to the page; the
        // previous timeout is cancelled further down.
        if (scannerJob != null) {
            scannerJob?.cancel()
        }

        // Each code cancels the pending timeout and reaches the page as a quoted JS string. For
        // example, code 880123 arrives as callbackName("880123").
        val callback: (String) -> Unit = { code -> scanTimeoutJob?.cancel(); sendCallback(callbackName, JSONObject.quote(code)) }
        // If device is null, no listener is set and no scanner is started, but the collector and
        // timeout below are still created.
        scannerManager.device?.apply {
            listener = callback
        }?.startScanner()

        // Codes can arrive both through the device listener and through scannedCodes, and both
        // paths use the same callback.
        scannerJob = activity.lifecycleScope.launch {
            scannerManager.scannedCodes.collect { code -> callback(code) }
        }
        // With no code within five seconds the scanner stops and the page gets an empty result.
        scanTimeoutJob?.cancel()
        // The timeout result is a JSON object, unlike the quoted string sent for a code, so the
        // page must handle both shapes.
        scanTimeoutJob = activity.lifecycleScope.launch {
            delay(5000L)
            scannerManager.stopScanner()
            sendCallback(callbackName, """{"result":""}""")
        }
    }

    @JavascriptInterface
    fun stopScanner() {
        logManager.logInfo("WebBridgeInterface", "스캐너 정지 신호 수신")

        // Both jobs are cancelled and set to null, so the next startScanner starts clean. No
        // result is sent to the page on stop.
        scannerJob?.cancel()
        scannerJob = null
        scanTimeoutJob?.cancel()
        scanTimeoutJob = null
        scannerManager.stopScanner()
    }

    @JavascriptInterface
    fun stopSpeak() {
        logManager.logInfo("WebBridgeInterface", "TTS stopSpeak 요청")
        ttsManager.stop()
    }

    /**
     * dummyMode lives in the companion object, so it applies to every bridge instance. It is
     * volatile because it may be set on one thread and read on the bridge thread.
     */
    companion object {
        /**
         * 더미 결제 모드
         */
        @Volatile
        @JvmField
        var dummyMode = false
    }
}
