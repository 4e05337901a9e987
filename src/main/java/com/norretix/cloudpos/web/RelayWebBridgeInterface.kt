/*
 * Exposes JavaScript-callable methods for opening, closing and reloading a customer display and
 * for relaying messages to a WebView held in webViewHolder, on top of what WebBridgeInterface
 * provides. openSecondDisplay turns a JSON string into an OpenSecondDisplayRequest and passes it
 * to customerDisplayController. close and reload go straight to that controller with no arguments.
 * relaySecondDisplayMessage posts a script call onto the held WebView, or drops the message when
 * there is none.
 */
package com.norretix.cloudpos.web

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.norretix.cloudpos.configs.a_2 as Configs
import com.norretix.cloudpos.web.model.OpenSecondDisplayRequest
import org.json.JSONObject
import ae.b_2 as BridgeSettings
import be.a_2 as AppLog
import cd.d_2 as CustomerDisplayController
import i.j as Activity
import id.a_2 as LogManager
import jd.d_2 as ScannerManager
import jd.g_2 as SecondDisplayManager
import jd.k as TtsManager
import nh.a_2 as WebViewHolder
import qd.a_2 as DeviceViewModel
import qd.i_2 as InstallViewModel
import qd.o_2 as MainViewModel
import qd.v_2 as VanViewModel
import ud.b_2 as PaymentStateHolder

/**
 * Most constructor arguments only pass through to the superclass; just logManager, webViewHolder
 * and customerDisplayController are kept as properties here.
 */
class RelayWebBridgeInterface(
    activity: Activity,
    webView: WebView,
    private val logManager: LogManager,
    secondDisplayManager: SecondDisplayManager,
    vanViewModel: VanViewModel,
    deviceViewModel: DeviceViewModel,
    scannerManager: ScannerManager,
    ttsManager: TtsManager,
    configs: Configs,
    bridgeSettings: BridgeSettings,
    paymentStateHolder: PaymentStateHolder,
    mainViewModel: MainViewModel,
    installViewModel: InstallViewModel,
    private val webViewHolder: WebViewHolder,
    private val customerDisplayController: CustomerDisplayController,
) : WebBridgeInterface(
    activity,
    webView,
    logManager,
    secondDisplayManager,
    vanViewModel,
    deviceViewModel,
    scannerManager,
    ttsManager,
    configs,
    bridgeSettings,
    paymentStateHolder,
    mainViewModel,
    installViewModel,
) {

    companion object {
        private const val TAG = "RelayWebBridgeInterface"
    }

    @JavascriptInterface
    fun openSecondDisplay(params: String) {
        logManager.a(TAG, "고객 화면 열기 요청. params = $params")
        // Only parsing is guarded, so bad JSON, a non-object payload or an empty url ends up in
        // onFailure; an exception thrown by open() inside onSuccess is not caught here.
        runCatching { OpenSecondDisplayRequest.parse(params) }
            .onSuccess { req ->
                customerDisplayController.open(req)
            }.onFailure {
                AppLog.d(TAG, "고객 화면 열기 요청 파싱 실패. params = $params", it)
                logManager.c(TAG, it)
            }
    }

    @JavascriptInterface
    fun closeSecondDisplay() {
        logManager.a(TAG, "고객 화면 닫기 요청")
        customerDisplayController.close()
    }

    @JavascriptInterface
    fun reloadSecondDisplay() {
        logManager.a(TAG, "고객 화면 새로고침 요청")
        customerDisplayController.reload()
    }

    @JavascriptInterface
    fun relaySecondDisplayMessage(json: String) {
        val view = webViewHolder.e() as WebView?
        if (view == null) {
            AppLog.f("SecondDisplayRelaySender", "반대편 웹뷰 없음. 메시지 드랍. $json")
            return
        }
        // JavascriptInterface methods run on a background thread, and evaluateJavascript must run
        // on the WebView's UI thread, so the call is posted.
        view.post {
            // 메시지는 이스케이프된 JS 문자열 리터럴로 전달
            val quoted = JSONObject.quote(json)
            // A null callback means the script's return value is ignored.
            view.evaluateJavascript("__relaySecondDisplayMessage($quoted)", null)
        }
    }
}
