package app.van

import androidx.lifecycle.ViewModel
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

class TimeSyncViewModel(
    printerManager: PrinterManager, cashBoxManager: LogManagerHolder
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
            Dispatchers.IO, NtpTimeRequest()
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
}
