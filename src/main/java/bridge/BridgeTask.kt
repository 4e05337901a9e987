package bridge

import app.bridge.BridgeHost
import app.network.NetworkTaskRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Collects the bridge service's requests while the activity lives and hands each to the page
 * (NetworkTaskRunner kind 2 calls window.onHttpRequest).
 */
class BridgeTask(val host: BridgeHost) {
    fun launchIn(scope: CoroutineScope): Job = scope.launch {
        host.bridgeService?.requests?.collect(NetworkTaskRunner(2, host))
    }
}
