/*
 * Hosts the web-view screen: onCreate sets up the splash, window insets, view-model collectors,
 * the web view, a bound bridge HTTP service and a package-install receiver, then defers
 * initializeApp to the main-thread queue. MainViewModel's network flow clears the splash and
 * toggles the network overlay. On each resume, computeInstallState turns printer, VAN agent and
 * VAN support package status into an InstallState. handleInstallState then shows one install
 * dialog, tagged by package name, and dismisses the others. onDestroy stops the service,
 * unregisters the receiver and releases the web view, second display and TTS.
 */
package com.norretix.cloudpos.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.ui.dialog.DialogManager as AlarmManager
import approval.ApprovalView
import app.activity.ActivityCallback
import app.activity.BaseActivity
import app.bridge.BridgeHost as HttpServiceController
import com.norretix.cloudpos.R
import com.norretix.cloudpos.api.model.LastSWVersion
import com.norretix.cloudpos.configs.ServerConfig as AppConfigs
import com.norretix.cloudpos.configs.RunMode as AppServerType
import com.norretix.cloudpos.http.BridgeHttpService
import common.ScreenSize
import databinding.ActivityMainBinding
import app.`suspend`.TestBoardPresenter as DebugPanel
import app.secondDisplay.SecondDisplayManager
import extensions.repeatOnStarted
import install.InstallState
import app.activity.MainActionTask
import app.activity.MainStateCollector
import app.activity.VanDownloadTask
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.log.AppLog as DlogUtil
import app.support.LogManager
import app.support.AlarmPermissionChecker as PermissionManager
import app.support.PreferencesWrapper as PreferenceManager
import me.jessyan.autosize.AutoSizeConfig
import receiver.PackageInstallReceiver
import scanner.device.ScannerStopper as ScannerManager
import app.hardware.TtsManager
import app.version.VersionCheckUtil
import app.version.VersionChecker as WebviewVersionCheckUtil
import app.van2.VanState as VanInfoPair
import app.van.NetworkViewModel as ApprovalViewModel
import app.van.PrinterCashViewModel as DeviceViewModel
import app.van.MainViewModel
import app.van.SoftwareUpdateViewModel as SwVersionViewModel
import app.van.VanViewModel
import app.webview.WebViewSession as WebViewController

class MainActivity : BaseActivity() {
    /**
     * Obtained through viewModels(), so these instances outlive configuration recreation of the
     * activity; initializeApp's initialized guard relies on that.
     */
    val mainViewModel: MainViewModel by viewModels()
    val approvalViewModel: ApprovalViewModel by viewModels()
    val vanViewModel: VanViewModel by viewModels()
    val swVersionViewModel: SwVersionViewModel by viewModels()
    val deviceViewModel: DeviceViewModel by viewModels()

    lateinit var binding: ActivityMainBinding
    @Inject lateinit var configs: AppConfigs
    @Inject lateinit var logManager: LogManager
    @Inject lateinit var permissionManager: PermissionManager
    @Inject lateinit var secondDisplayManager: SecondDisplayManager
    @Inject lateinit var scannerManager: ScannerManager
    @Inject lateinit var ttsManager: TtsManager
    @Inject lateinit var preferenceManager: PreferenceManager
    @Inject lateinit var alarmManager: AlarmManager
    @Inject lateinit var versionCheckUtil: VersionCheckUtil
    @Inject lateinit var webviewVersionCheckUtil: WebviewVersionCheckUtil
    @Inject lateinit var webViewController: WebViewController

    // 스플래시 화면 유지 여부
    var keepSplashOnScreen = true
    /**
     * Fixed at true, so every vanFeatureEnabled branch below runs and the early return in onResume
     * never fires.
     */
    val vanFeatureEnabled = true

    /**
     * Set only in onCreate's VAN branch and cleared in onDestroy after stop(), so a null here
     * means nothing is left to stop.
     */
    var httpServiceController: HttpServiceController? = null
    var packageInstallReceiver: PackageInstallReceiver? = null

    init {
        // The listener is dispatched when the context becomes available during super.onCreate;
        // onCreate reads the injected fields only after that call.
        addOnContextAvailableListener(ActivityCallback(this, 1))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate; the condition lambda is polled, so the splash stays until
        // the networkConnected collector below sets keepSplashOnScreen to false.
        installSplashScreen().setKeepOnScreenCondition { keepSplashOnScreen }

        super.onCreate(savedInstanceState)
        scannerManager.connect()
        ttsManager.initialize()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets =
                windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
            // 시스템 바와 디스플레이 컷아웃 인셋만큼 padding을 추가
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // Returning the insets unconsumed lets child views still see them; with a 24px status
            // bar the root gets 24px top padding and the web view sits below it.
            windowInsets
        }

        // 앱 시작 로그 기록
        logManager.logInfo(logTag, "앱 시작. VERSION_NAME = 1.0.000.016")

        // 서버 유형(QA/DEV)에 따라 라벨 표시
        when (configs.serverType) {
            AppServerType.REAL -> { /* 운영 서버는 별도 표시 없음 */ }
            AppServerType.QA -> {
                binding.debugModeTv.apply {
                    text = "QA서버"
                    visibility = View.VISIBLE
                }
            }
            AppServerType.DEV -> {
                binding.debugModeTv.apply {
                    text = "DEV서버"
                    visibility = View.VISIBLE
                }
            }
        }
        if (configs.isDebug) {
            DebugPanel(this, logManager)
        }

        repeatOnStarted {
            mainViewModel.networkConnected.collect { connected ->
                // The network state is known: the splash gives way to the screen (MainStateCollector's overlay kind does the same).
                keepSplashOnScreen = false
                // Example: an emission of false shows the checking overlay (VISIBLE); a later true
                // hides it (GONE), while the splash stays cleared either way.
                binding.networkCheckingLayout.visibility = if (connected) View.GONE else View.VISIBLE
            }
        }
        repeatOnStarted {
            // The device clock is 30 minutes or more off the time server: the time-error dialog.
            mainViewModel.eventFlow.collect(MainStateCollector(this@MainActivity, 1))
        }
        repeatOnStarted {
            mainViewModel.networkCheckMessage.collect { message ->
                binding.networkCheckingText.text = message
            }
        }

        val approvalView =
            ApprovalView(this, approvalViewModel, preferenceManager) {
                // This refreshes VAN info whenever the approval view calls back.
                // A later check that finds the network hides the overlay as the first check does.
                mainViewModel.networkConnected.value = true
                vanViewModel.refreshVanInfo()
            }
        // bind runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { approvalView.bind() }

        if (vanFeatureEnabled) {
            repeatOnStarted {
                vanViewModel.vanInitialized.collect { initialized ->
                    if (initialized) {
                        // Runs on every true emission; false emissions are ignored, so saved VAN
                        // info is checked only once initialization is reported.
                        vanViewModel.checkSavedVanInfo()
                    }
                }
            }
        }

        // The permission result comes back through onRequestPermissionsResult, which hands it to
        // this same manager.
        permissionManager.checkStoragePermission()

        // Must run before the HTTP controller is built, because the controller takes
        // webViewController.webView with !!, which throws if it is null.
        webViewController.setupWebView(
            binding.webviewContainer,
            mainViewModel,
            vanViewModel,
            deviceViewModel,
        )

        // VAN 기능 활성 시에만 HTTP 서버 Service 시작
        if (vanFeatureEnabled) {
            val httpController = HttpServiceController(
                this,
                this,
                webViewController.webView!!,
                webViewController.webBridge,
            )
            val intent = Intent(this, BridgeHttpService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a background start needs startForegroundService, and the started
                // service then has to enter the foreground itself.
                ContextCompat.startForegroundService(this, intent)
            } else {
                startService(intent)
            }
            // BIND_AUTO_CREATE keeps the service alive while bound; httpController.connection
            // receives the binder once the connection is made.
            bindService(intent, httpController.connection, Context.BIND_AUTO_CREATE)
            httpServiceController = httpController

            // 패키지 설치 브로드캐스트 수신기 등록
            val receiver =
                PackageInstallReceiver(this) {
                    vanViewModel.onPackageInstalled()
                }
            // Paired with unregister in onDestroy; the callback lets vanViewModel react to a newly
            // installed package.
            receiver.register()
            packageInstallReceiver = receiver
        }

        // SecondDisplayManager 초기화
        secondDisplayManager.init()

        binding.root.post {
            // post queues this on the main thread, so initializeApp starts only after onCreate has
            // returned and the views are attached.
            lifecycleScope.launch { initializeApp() }
        }

        // Tied to this lifecycle owner, so the callback is active only while the activity is
        // started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // WebView 메이저 버전을 확인하여 138 미만이면 업데이트 안내
        webviewVersionCheckUtil.checkWebViewVersion()
    }

    /**
     * A property initializer, so the callback exists before onCreate registers it, even though it
     * is declared later.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 뒤로가기 동작: 웹뷰가 있고 뒤로갈 수 있으면 뒤로가고, 없으면 앱 종료
            if (webViewController.goBack()) {
                DlogUtil.d(logTag, "뒤로가기 명령 전송")
            } else {
                DlogUtil.d(logTag, "뒤로가기 명령 전송 실패. 액티비티 종료")
                finish()
            }
        }
    }

    suspend fun initializeApp() {
        // Returns at once when the view model already reports initialized, so a recreated activity
        // reusing the same MainViewModel skips the whole sequence.
        if (mainViewModel.initialized.value) return
        // Launched in its own coroutine so the steps below don't wait on network monitoring.
        lifecycleScope.launch { mainViewModel.monitorNetwork() }
        if (configs.serverType == AppServerType.REAL && vanFeatureEnabled) {
            // The app version check runs only against the REAL server.
            versionCheckUtil.checkVersion()
        }
        mainViewModel.loadInitialState()
        if (vanFeatureEnabled) {
            swVersionViewModel.startPrinterVersionCheck()
        }
        vanViewModel.startVanInfoLoad()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DlogUtil.d(logTag, "액티비티 결과 수신(onActivityResult). requestCode = $requestCode, resultCode = $resultCode, data = $data")
        // VAN사 결과인 경우
        if (requestCode == vanViewModel.vanRequestCode) {
            DlogUtil.d(logTag, "VAN 결과 수신")
            vanViewModel.onActivityResult(data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val displayMetrics = resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        // Called only for configuration changes the activity handles itself; the new pixel size
        // then goes to AutoSize, for example 1920×1080 becoming 1080×1920 after rotation.
        val screenSize = ScreenSize(widthPixels, heightPixels)
        DlogUtil.i(logTag, "onConfigurationChanged. orientation = ${newConfig.orientation}, screenSize = $screenSize")
        val autoSizeConfig = AutoSizeConfig.getInstance()
        autoSizeConfig.setScreenWidth(widthPixels)
        autoSizeConfig.setScreenHeight(heightPixels)
    }

    override fun onDestroy() {
        // One runCatching wraps every release step, so a throw skips the remaining steps but is
        // logged, and super.onDestroy still runs.
        runCatching {
            DlogUtil.d(logTag, "start onDestroy")

            // HttpService 종료
            httpServiceController?.stop()
            httpServiceController = null

            // 패키지 설치 브로드캐스트 수신기 해제
            packageInstallReceiver?.unregister()
            packageInstallReceiver = null

            // 웹뷰 해제
            webViewController.destroyWebView()

            // SecondDisplayManager 해제
            secondDisplayManager.release()

            // TTS 해제
            ttsManager.release()
        }.onFailure { th ->
            DlogUtil.e(logTag, "메인 액티비티 종료 실패", th)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A failure while handling the intent is logged and not rethrown.
        runCatching {
            DlogUtil.d(logTag, "액티비티 결과 수신(onNewIntent). intent = $intent")
            vanViewModel.onNewIntent(intent)
        }.onFailure { th ->
            DlogUtil.e(logTag, "onNewIntent 실패", th)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DlogUtil.d(logTag, "권한 요청 결과 수신")
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (!vanFeatureEnabled) return
        // Recomputed on every resume, so returning from a package installer re-evaluates which
        // install dialog, if any, is needed.
        val packageInstallState = computeInstallState(
            printerServer = swVersionViewModel.lastSwVersion.value,
            vanPair = vanViewModel.vanInfoPair.value,
            hasPrinterInventory = vanViewModel.enabledState.value,
            vanHasProducts = vanViewModel.vanEnabled.value,
        )
        handleInstallState(packageInstallState)
    }

    /**
     * Checks run in order and the first match wins. Example: server version loaded, printer
     * package installed, vanHasProducts and hasPrinterInventory true, agent package set and
     * installed, support package name empty: DONE.
     */
    fun computeInstallState(
        printerServer: LastSWVersion?,
        vanPair: VanInfoPair,
        hasPrinterInventory: Boolean,
        vanHasProducts: Boolean,
    ): InstallState = when {
        // 최초 판단 전에는 대기
        printerServer == null -> InstallState.WAITING

        // 프린터 서버가 설치되어 있지 않으면 설치 요청
        !swVersionViewModel.isPackageInstalled("com.norretix.printer.server") -> InstallState.NEED_PRINTER

        // With vanHasProducts false no VAN package is checked at all.
        !vanHasProducts -> InstallState.DONE

        !hasPrinterInventory -> InstallState.WAITING

        // VAN 에이전트 패키지가 아직 정해지지 않았으면 대기
        vanPair.vanInfo.packageName.isEmpty() -> InstallState.WAITING

        // VAN 에이전트가 설치되어 있지 않으면 설치 요청
        !swVersionViewModel.isPackageInstalled(vanPair.vanInfo.packageName) -> InstallState.NEED_VAN_AGENT

        // 보조 VAN 패키지가 없으면 완료
        vanPair.vanSupportInfo.packageName.isEmpty() -> InstallState.DONE

        // 보조 VAN이 설치되어 있지 않으면 설치 요청
        !swVersionViewModel.isPackageInstalled(vanPair.vanSupportInfo.packageName) -> InstallState.NEED_VAN_SUPPORT

        else -> InstallState.DONE
    }

    fun handleInstallState(state: InstallState) {
        // WAITING leaves any dialog already on screen as it is; DONE dismisses every install
        // dialog.
        when (state) {
            InstallState.WAITING -> { /* do nothing */ }
            InstallState.DONE -> dismissInstallDialogs(null)
            InstallState.NEED_PRINTER -> {
                // Dismisses every other install dialog before showing this one, so only one
                // install prompt stays up.
                dismissInstallDialogs("com.norretix.printer.server")
                showInstallDialog("com.norretix.printer.server", R.string.install_printer_server_msg) {
                    MainActionTask(this, 0).invoke()
                }
            }
            InstallState.NEED_VAN_AGENT -> {
                val vanInfo = vanViewModel.vanInfoPair.value.vanInfo
                dismissInstallDialogs(vanInfo.packageName)
                showInstallDialog(vanInfo.packageName, R.string.install_van_agent_msg) {
                    VanDownloadTask(this, vanInfo, 0).invoke()
                }
            }
            InstallState.NEED_VAN_SUPPORT -> {
                val vanInfoSub = vanViewModel.vanInfoPair.value.vanSupportInfo
                dismissInstallDialogs(vanInfoSub.packageName)
                showInstallDialog(vanInfoSub.packageName, R.string.install_van_support_msg) {
                    VanDownloadTask(this, vanInfoSub, 1).invoke()
                }
            }
        }
    }

    fun showInstallDialog(
        packageName: String,
        messageResId: Int,
        onPositive: () -> Unit,
    ) {
        // The close button finishes the activity. packageName, passed last, is the same string
        // dismissInstallDialogs gives to dismiss, so it identifies this dialog.
        alarmManager.showDialog(
            R.string.install_pkg_title,
            messageResId,
            R.string.install_pkg_close, { finish() },
            R.string.install_pkg_install,
            onPositive,
            null, null,
            packageName,
        )
    }

    fun dismissInstallDialogs(exceptTag: String?) {
        val vanPair = vanViewModel.vanInfoPair.value
        // Empty package names become null and are dropped. Example: agent "x", empty support name,
        // exceptTag "x": only the printer server dialog is dismissed.
        val vanTags =
            listOfNotNull(
                "com.norretix.printer.server",
                vanPair.vanInfo.packageName.takeIf { it.isNotEmpty() },
                vanPair.vanSupportInfo.packageName.takeIf { it.isNotEmpty() },
            )
        // A null exceptTag matches no tag, so every listed dialog is dismissed.
        vanTags
            .filter { it != exceptTag }
            .forEach { alarmManager.dismiss(it) }
    }

    companion object {
        /** Read by the screen's compiled tasks when they start; it holds no state. */
        @JvmField
        var initialValue = 0
    }
}
