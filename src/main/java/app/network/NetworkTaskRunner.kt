/*
 * Collects flow values and branches on kind, which also fixes the types of payload and value. Kind
 * 1 reacts to an SsidState for the internet-error dialog by rescanning or joining Wi-Fi. Kind 2
 * hands an HTTP bridge request to the WebView as JavaScript. Kind 3 reacts to a NetworkState by
 * showing the error dialog, or by saving the IP, dismissing the dialog and calling onConnected.
 * Any other kind ignores the value.
 */
package app.network

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import app.bridge.BridgeHost
import app.log.AppLog
import approval.ApprovalView as ConnectionContext
import app.state.NetworkState
import app.state.SsidState
import app.support.DeviceInfoUtils
import app.ui.dialog.InternetErrorDialogFragment
import com.norretix.cloudpos.R
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.http.HttpBridgeRequest
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.FlowCollector

class NetworkTaskRunner(
    val kind: Int,
    val payload: Any) : FlowCollector<Any?> {
    /**
     * payload and value are cast inside each branch, so a kind that does not match the emitted
     * type throws ClassCastException at emit time, not at construction.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> { val fragment = payload as InternetErrorDialogFragment; val ssidState = value as SsidState
                // A null ssid means not yet known and only logs. An empty ssid triggers a rescan
                // prompt and a QR scan. Any other ssid tries to join that network.
                if (ssidState.ssid == null) {
                    AppLog.warn("InternetErrorDialogFragment", "ssid 상태가 아직 정의되지 않음. 종료")
                } else {
                    AppLog.info("InternetErrorDialogFragment", "네트워크 옵저버에 ssidState 관찰. 결과 = $ssidState")

                    if (ssidState.ssid.isEmpty()) {
                        fragment.dialogManager.showToast(R.string.rescan_wifi)
                        fragment.startQrScan()
                    } else {
                        fragment.dialogManager.showToast(R.string.connect_internet)
                        val vm = fragment.viewModel
                        val ssid = vm.wifiInfo.value
                        AppLog.info("NetworkViewModel", "Wi-Fi 연결. ssid = $ssid")
                        val repository = vm.networkRepository
                        val ssid2 = vm.wifiInfo.value.ssid ?: ""
                        val key2 = vm.statusMessage.value
                        // runCatching wraps the whole WifiManager sequence, so a failure is only
                        // logged. startNetworkCheck below runs whether joining succeeded or not.
                        val result = runCatching {
                            val config = WifiConfiguration().apply {
                                // WifiConfiguration expects SSID and pre-shared key wrapped in
                                // double quotes when given as plain text.
                                SSID = "\"$ssid2\""
                                preSharedKey = "\"$key2\""
                            }

                            val wifiManager = repository.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
                            val netId = wifiManager.addNetwork(config)
                            // Drops the current link before enableNetwork with true, which
                            // disables the other networks, and then reconnect.
                            wifiManager.disconnect()

                            wifiManager.enableNetwork(netId, true)
                            wifiManager.reconnect()
                        }
                        result.onFailure {
                            AppLog.error("NetworkRepository", "Wi-Fi 연결 실패", it)
                        }
                        fragment.viewModel.startNetworkCheck()
                    }
                }
                Unit
            }
            2 -> { val host = payload as BridgeHost; val req = value as HttpBridgeRequest
                val requestBody = host.jsonConverter.toJson(req)
                // decodeURIComponent does not turn '+' back into a space
                val requestBodyEncoded = URLEncoder.encode(requestBody, StandardCharsets.UTF_8.toString()).replace("+", "%20")
                // The guard makes the script a no-op when the page has not defined
                // window.onHttpRequest. URLEncoder also escapes the single quote, so the JSON
                // cannot end the quoted literal. For example, {"a":"b c"} becomes
                // %7B%22a%22%3A%22b%20c%22%7D.
                val requestJson = "if(window.onHttpRequest)window.onHttpRequest(decodeURIComponent('" + requestBodyEncoded + "'));"
                AppLog.info("BridgeHttpConnector", "HTTP 요청 \u2192 웹뷰 전달. id=" + req.requestId)
                // The null callback means the script's return value is ignored.
                host.webView.evaluateJavascript(requestJson, null)
            }
            3 -> { val ctx = payload as ConnectionContext; val state = value as NetworkState
                val activity = ctx.activity as MainActivity
                // A null availability means the state is undetermined, so the dialog is neither
                // shown nor dismissed.
                if (state.available == null) {
                    AppLog.warn("NetworkConnectionManager", "\ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\uac00 \uc544\uc9c1 \uc815\uc758\ub418\uc9c0 \uc54a\uc74c. \uc885\ub8cc")
                } else {
                    if (!state.available!!) {
                        AppLog.info("NetworkConnectionManager", "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0\ub418\uc9c0 \uc54a\uc74c")
                        val fragmentTag = "InternetErrorDialogFragment"
                        // The tag lookup keeps repeated false values from stacking a second error
                        // dialog.
                        if (activity.supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
                            val dialog = InternetErrorDialogFragment()
                            dialog.show(activity.supportFragmentManager, fragmentTag)
                        } else {
                            AppLog.warn("NetworkConnectionManager", "\uc778\ud130\ub137 \uc624\ub958 \ub2e4\uc774\uc5bc\ub85c\uadf8 \ud504\ub798\uadf8\uba3c\ud2b8 \uc774\ubbf8 \uc874\uc7ac")
                        }
                    } else {
                        AppLog.info("NetworkConnectionManager", "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0\ub428")
                        val prefs = ctx.preferences.preferences
                        val context = activity
                        val localIp = DeviceInfoUtils.ipAddress(context)
                        // commit = true writes synchronously, so the IP is stored before the
                        // dialog is dismissed and onConnected runs.
                        prefs.edit(commit = true) { putString("ipAddress", localIp) }

                        val fragment = activity.supportFragmentManager.findFragmentByTag("InternetErrorDialogFragment")
                        if (fragment is DialogFragment) {
                            // dismissAllowingStateLoss lets the dismissal go through even if the
                            // activity state is already saved.
                            fragment.dismissAllowingStateLoss()
                        }
                        ctx.onConnected()
                    }
                }
            }
        }
    }
}
