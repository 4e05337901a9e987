/*
 * Checks whether the internet is actually reachable by running an InternetProbe on the IO
 * dispatcher.
 */
package app.network2

import app.network.InternetProbe
import com.norretix.cloudpos.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLog

class NetworkChecker(
    val app: MyApplication
) {
    /**
     * 실제 인터넷 연결 상태 체크
     */
    suspend fun checkNetwork2():Boolean {
        return runCatching {
            // A probe result that is not a Boolean fails the cast; any failure is logged, then
            // rethrown to the caller.
            withContext(Dispatchers.IO) { InternetProbe(1, app.configs.internetProbeUrl).invoke() as Boolean }
        }.onFailure {
            AppLog.e("NetworkRepository", "실제 인터넷 연결 체크 실패", it)
            throw it
        }.getOrDefault(false)
    }
}
