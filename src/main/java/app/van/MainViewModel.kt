package app.van

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network2.NetworkChecker
import com.norretix.cloudpos.R
import com.norretix.cloudpos.configs.ServerConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.hardware.LogManagerHolder
import app.hardware.PrinterManager
import app.log.AppLog
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class MainViewModel(
    printerManager: PrinterManager, cashBoxManager: LogManagerHolder,
    val networkChecker: NetworkChecker, val configs: ServerConfig
) : ViewModel() {

    /**
     * No replay for late collectors; one buffer slot lets emit return without suspending on a slow
     * collector.
     */
    private val eventFlowState = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Unit> = eventFlowState

    private val syncingState = MutableStateFlow(false)
    val syncing: StateFlow<Boolean> = syncingState

    private val failedState = MutableStateFlow(false)
    val failed: StateFlow<Boolean> = failedState

    private val lastSyncTimeState = MutableStateFlow(0L)
    val lastSyncTime: StateFlow<Long> = lastSyncTimeState

    /**
     * Reads NTP time on the IO dispatcher. Emits once on eventFlow only when the local clock is 30
     * or more minutes off; otherwise it just logs.
     */
    suspend fun syncTime() {

        val serverTx: Date? = withContext(
            Dispatchers.IO, NtpTimeRequest(configs.ntpServer)
        )
        if (serverTx == null) {
            AppLog.warn("MainViewModel", "NTP 시간 결과 없음. 종료")
            return
        }
        val ntpTime = serverTx.time
        val localTime = System.currentTimeMillis()
        // Whole minutes, truncated before abs: a gap of 29 min 59 s gives 29, which does not
        // trigger.
        val diff = java.lang.Math.abs((localTime - ntpTime) / (1000 * 60))

        if (diff < 30){
            AppLog.warn("MainViewModel", "NTP 시간과 시간차가 30분 미만. 종료")
            return
        }
        // 시간 차이가 30분 이상이면 이벤트 발행
        eventFlowState.emit(Unit)
    }

    // --------------------------------------------------------------------------
    // 앱 시작 상태 (MainActivity)
    // --------------------------------------------------------------------------
    /** True once the start-up steps ran, so a recreated activity does not run them again. */
    val initialized = MutableStateFlow(false)

    /** Whether the internet answers; MainActivity shows its overlay while it does not. */
    val networkConnected = MutableStateFlow(true)

    /** The overlay's text while the internet is being checked. */
    val networkCheckMessage = MutableStateFlow("")

    /**
     * Checks the internet once a second, up to 31 times, until it answers; meanwhile the overlay
     * counts the seconds left. The checks run on the view model's scope, so they go on for a
     * recreated activity, which does not start them again.
     */
    suspend fun monitorNetwork() = viewModelScope.launch {
        for (attempt in 0..30) {
            val connected = runCatching { networkChecker.checkNetwork2() }.getOrDefault(false)
            networkConnected.value = connected
            if (connected) {
                AppLog.info("MainViewModel", "인터넷 연결 확인")
                return@launch
            }
            networkCheckMessage.value =
                networkChecker.app.getString(R.string.network_checking_remaining, 30 - attempt)
            delay(1000L)
        }
        networkCheckMessage.value = networkChecker.app.getString(R.string.network_checking)
    }.join()

    /** Marks the start-up as done and checks the clock against the time server. */
    fun loadInitialState() {
        initialized.value = true
        viewModelScope.launch { syncTime() }
    }

    /** The web front finished loading its start page. */
    fun onWebViewLoadComplete() {
        AppLog.info("MainViewModel", "웹뷰 로드 완료")
    }
}
