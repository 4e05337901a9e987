package app.activity

import cj.i0_2
import com.norretix.cloudpos.activity.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine

/**
 * [MainActivity]의 웹뷰 로딩 및 Flow 수집 로직.
 *
 * 이 파일의 확장 함수들은 모두 [MainActivity]에 대한 확장이며, 각각 별도 코루틴에서 실행되어야 한다:
 *   - [loadWebView]                : 웹뷰 로딩
 *   - [collectVersionFlows]        : SW 버전 및 VAN 상태 수집 (combine)
 *   - [collectActions]             : 액션 이벤트 수집
 *   - [collectNetworkStatus]       : 네트워크 상태 수집 (combine)
 */

/**
 * 웹뷰 로딩.
 * 1초 대기 후 설정된 URL을 로드하고 레이아웃을 표시한다.
 */
suspend fun MainActivity.loadWebView() {
    // The layout is shown only after the URL load has been requested, one second after this
    // coroutine starts.
    delay(1000)
    webViewController.loadUrl(configs.webViewUrl)
    mainViewModel.setLayoutVisibility(true)
}

/**
 * SW 버전 + VAN 상태 flow combine 수집.
 * onVersionState() / onVanStatus() 헬퍼가 각 stateFlow 변화를 감지.
 */
suspend fun MainActivity.collectVersionFlows() {
    // Emits only after all five flows have emitted once. Any later change re-emits with the latest
    // values of the other flows.
    i0_2.h(
        combine(
            swVersionViewModel.versionState,
            vanViewModel.icrStatus,
            vanViewModel.picrStatus,
            vanViewModel.readerStatus,
            swVersionViewModel.swVersionState
        ) { version: VersionState?, icr: String, picr: String, reader: String, swVersionState: String ->
            Pair(version, PerformanceInfo(swVersionState, icr.toBoolean(), picr.toBoolean(), reader))
        }
    ).collect { (versionState, perf) ->
        val forcedUpdate = versionState?.forcedUpdate()
        // A null versionState gives null update fields, but both handlers still run with the
        // performance info.
        val downloadUrl = versionState?.getAosURL()
        onVersionState(forcedUpdate, downloadUrl, perf)
        onVanStatus(perf)
    }
}

/**
 * 액션 이벤트 flow 수집.
 */
suspend fun MainActivity.collectActions() {
    // Suspends for as long as the flow stays active, so it needs its own coroutine.
    mainViewModel.actions.collect { action ->
        onAction(action)
    }
}

/**
 * 네트워크 상태 flow 4개를 combine 하여 수집 (VAN 연결 정보).
 */
suspend fun MainActivity.collectNetworkStatus() {
    // The vararg combine passes an untyped array, so the casts below depend on this flow order.
    // Reorder the indices together with the flows.
    combine(
        approvalViewModel.value.connected,
        approvalViewModel.value.networkInfo,
        mainViewModel.backgroundStatus,
        approvalViewModel.value.timeoutSeconds
    ) { args ->
        PaymentNetworkStatus(
            serverConnected = args[0] as Boolean,
            networkInfo = args[1] as VanModel?,
            backgroundStatus = args[2] as String,
            timeoutSeconds = args[3] as Int
        )
    }.collect {
        onNetworkStatus(it)
    }
}
