/*
 * Watches the system's internet-capable networks, probes the internet and exposes both as state
 * flows. The constructor registers a NetworkStateCallback built around this view model, then
 * starts a check at once. setNetworkStatus publishes each reported state and drops the callback on
 * the first connected one. startNetworkCheck runs a 30-second countdown beside the probe, and
 * connectionChecking stops a second check from starting while one runs. callbackRegistered lets
 * the callback be unregistered at most once, whether by the first connection or by onCleared.
 */
package app.van

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.AppLog
import app.network2.NetworkChecker
import app.state.NetworkState
import app.state.SsidState
import app.support.LogManager
import com.norretix.cloudpos.MyApplication
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 시스템 네트워크 변화 감시 및 연결 상태 관리자
 * ---------------------------------------
 * 네트워크 콜백 등록/해제, Wi-Fi 상태 확인, 인터넷 연결 검증을 담당.
 */
class NetworkViewModel(
    application: MyApplication,

    val logManager: LogManager,
    val networkRepository: NetworkChecker
) : ViewModel() {

    // --------------------------------------------------------------------------
    // UI 상태 노출
    // --------------------------------------------------------------------------
    // 네트워크 상태
    private val _networkInfo = MutableStateFlow(NetworkState(null))
    /**
     * Holds NetworkState(null) until setNetworkStatus first runs, and true or false after that.
     */
    val networkInfo: StateFlow<NetworkState> = _networkInfo.asStateFlow()

    // Wi-Fi 정보 가져올 때 사용
    @JvmField
    val wifiInfoState = MutableStateFlow(SsidState(null))
    /**
     * This class never sets it; only writes through the public wifiInfoState change it.
     */
    val wifiInfo: StateFlow<SsidState> = wifiInfoState.asStateFlow()

    // 상태 메시지
    @JvmField
    val statusMessageState = MutableStateFlow("")
    val statusMessage: StateFlow<String> = statusMessageState.asStateFlow()


    // --------------------------------------------------------------------------
    // 내부 상태 (Callback 등록/해제/검사 관리)
    // --------------------------------------------------------------------------
    private lateinit var connectivityManager: ConnectivityManager

    // 시스템 네트워크 상태 콜백
    private lateinit var networkCallback: NetworkStateCallback

    /**
     * Set while a check runs; both the end of the countdown and the job's completion clear it.
     */
    val connectionChecking = AtomicBoolean(false)

    /**
     * True while a check is in progress, not whether the internet answered: set when
     * startNetworkCheck begins and cleared when its job completes.
     */
    val connectedStateFlow = MutableStateFlow(false)
    val connectedState: StateFlow<Boolean> = connectedStateFlow.asStateFlow()

    /**
     * Seconds left in the current check: reset to 30 at each start and lowered by one each second.
     */
    private val _timeoutSeconds = MutableStateFlow(30)
    val timeoutSeconds: MutableStateFlow<Int> = _timeoutSeconds


    private val callbackRegistered = AtomicBoolean(false) // 여러번 콜백해제 방지
    /**
     * Turns true only once, on the first connected report.
     */
    private val initialConnectionDone = AtomicBoolean(false)

    // --------------------------------------------------------------------------
    // 초기화
    // --------------------------------------------------------------------------
    init {
        AppLog.info("NetworkViewModel", "시스템 연결 관리자 설정")
        connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Transport types are matched as alternatives, so a network with internet over any one of
        // the three qualifies.
        val requestBuilder = NetworkRequest.Builder().apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
        val request = requestBuilder.build()
        networkCallback = NetworkStateCallback(this)
        // Marked registered right after registering, so the first connected report or onCleared
        // can undo it.
        connectivityManager.registerNetworkCallback(request, networkCallback)
        callbackRegistered.set(true)
        startNetworkCheck()

    }

    override fun onCleared() {
        unregisterCallback()
    }

    // --------------------------------------------------------------------------
    // 네트워크 체크 시작
    // --------------------------------------------------------------------------
    @SuppressLint("MissingPermission")
    fun startNetworkCheck() {
        // Only the caller that switches false to true goes on; a second call while a check runs
        // just logs and returns.
        if (!connectionChecking.compareAndSet(false, true)) {
            AppLog.info("NetworkViewModel", "이미 인터넷 연결을 체크중입니다")
            return
        }
        connectedStateFlow.value = true
        _timeoutSeconds.value = 30
        var timeoutJob: Job? = null
        // The countdown is a child of this launch, so the completion handler below runs only after
        // both the countdown and the probe have ended.
        viewModelScope.launch {
            timeoutJob = launch(Dispatchers.IO) {
                try {
                    // Thirty one-second ticks take the count from 30 to 0; the guard holds it at 0
                    // if it was lowered through timeoutSeconds.
                    repeat(30) {
                        delay(1000)
                        if (_timeoutSeconds.value > 0) {
                            _timeoutSeconds.value--
                        }
                    }
                    // Once the full 30 seconds pass, the flag is cleared here, so a new check may
                    // start before the probe's job ends.
                    if (connectionChecking.get()) {
                        connectionChecking.set(false)
                    }
                } catch (e: CancellationException) {
                    // 정상적인 타이머 종료입니다.
                } catch (e: Exception) {
                    AppLog.error("NetworkViewModel", "Timeout 처리 중 오류입니다", e)
                }
            }
            // The probe runs once a second until the internet answers or its count ends (SuspendJob
            // kind 12), then cancels this scope, which ends the countdown too.
            app.jobs.SuspendJob(this@NetworkViewModel, kotlin.jvm.internal.Ref.IntRef(), 12).invoke(this)
        }.invokeOnCompletion {
            // Runs on any completion, whether normal, failed or cancelled, so both flags return to
            // false.
            connectionChecking.set(false)
            connectedStateFlow.value = false
        }
    }

    /**
     * Wi-Fi 활성화 상태 확인
     */
    fun isWifiEnabled(): Boolean = runCatching {
        (networkRepository.app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
    }.getOrElse {
        // Any failure, including a null service failing the cast, reads as Wi-Fi disabled.
        AppLog.error("NetworkRepository", "Wi-Fi 활성화 실패", it)
        false
    }

    fun setNetworkStatus(connected: Boolean) {
        AppLog.info("NetworkViewModel", "네트워크 상태 설정 = $connected")

        _networkInfo.value = NetworkState(connected)

        // Only the first connected report unregisters; false reports and later true ones only
        // update networkInfo.
        if (connected && initialConnectionDone.compareAndSet(false, true)) {
            AppLog.info("NetworkViewModel", "최초 인터넷 연결 완료. 이후 네트워크 체크를 중단합니다")
            unregisterCallback()
        }
    }

    // --------------------------------------------------------------------------
    // 콜백 해제
    // --------------------------------------------------------------------------
    fun unregisterCallback() {
        // Only the call that flips true to false unregisters, so setNetworkStatus and onCleared
        // never unregister twice.
        if (callbackRegistered.compareAndSet(true, false)) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            AppLog.info("NetworkViewModel", "시스템 네트워크 콜백 해제")
        }
    }
}
