/*
 * Serves the update screen's state: it checks whether packages are installed and fetches the
 * printer server's newest version from the API server. startPrinterVersionCheck stores its result
 * in lastSwVersion and falls back to LATEST_SW_VERSION whenever the request, the HTTP status or
 * the body fails, so the flow holds a version once the check ends. latestVersion and
 * downloadProgress expose their backing flows read-only, and only outside writes to the public
 * downloadProgressState change the progress.
 */
package app.van

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.api.VanApi
import app.log.AppLog
import app.support.RetrofitServiceFactory
import com.norretix.cloudpos.api.model.GetLastSWVersionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import android.os.Build
import androidx.lifecycle.ViewModel
import app.network2.VanContext
import com.norretix.cloudpos.MyApplication
import com.norretix.cloudpos.api.model.LastSWVersion
import com.norretix.cloudpos.configs.ServerConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * SoftwareUpdateActivity ViewModel
 *
 * UI(Compose)는 이 클래스가 가진 StateFlow를 관찰하여 화면을 구성한다.
 */
class SoftwareUpdateViewModel(
    private val application: MyApplication,
    val configs: ServerConfig,
    private val packageRepository: VanContext
) : ViewModel() {

    // 최신 버전
    private val _latestVersion = MutableStateFlow<String?>(null)
    val latestVersion: StateFlow<String?> = _latestVersion.asStateFlow()

    // 다운로드 진행률
    val downloadProgressState = MutableStateFlow(0)
    val downloadProgress: StateFlow<Int> = downloadProgressState.asStateFlow()

    /**
     * 다른 앱 설치 여부 확인.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            val packageManager = application.packageManager
            // API 33 and up take the flags as a PackageInfoFlags object, older levels the int
            // form; neither asks for extra flags.
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: Throwable) {
            false
        }
    }

    /** The printer server's newest version; null until the first check ends. */
    val lastSwVersion = MutableStateFlow<LastSWVersion?>(null)

    /**
     * Asks the API server for the printer server's newest version. Any failure, whether network,
     * HTTP or an empty body, leaves the built-in version in the state.
     */
    fun startPrinterVersionCheck() {
        viewModelScope.launch {
            val version = runCatching {
                // The service is built inside runCatching, so a failure there also ends in the
                // built-in version.
                val api = RetrofitServiceFactory.createService(packageRepository.retrofitManager, configs.apiUrl, "", VanApi::class.java) as VanApi
                withContext(Dispatchers.IO) {
                    api.getLastSWVersion(GetLastSWVersionRequest(LATEST_SW_VERSION.softwareType, LATEST_SW_VERSION.masterVersion))
                }
            }.mapCatching { response ->
                if (!response.isSuccessful) {
                    // A non-2xx status becomes HttpException and a null body
                    // IllegalArgumentException, so every failure reaches the same fallback.
                    throw HttpException(response)
                }
                response.body() ?: throw IllegalArgumentException("프린터 서버 데이터가 비어있습니다")
            }
            version.onSuccess { AppLog.info("InstallViewModel", "프린터 서버 버전 로드 성공: $it") }
            version.onFailure { AppLog.error("InstallViewModel", "프린터 서버 버전 로드 실패", it) }
            // Set once per check, after logging; a failure stores LATEST_SW_VERSION rather than
            // leaving null.
            lastSwVersion.value = version.getOrNull() ?: LATEST_SW_VERSION
        }
    }

    companion object {
        // 기본 버전 정보
        @JvmField
        val LATEST_SW_VERSION = LastSWVersion(
            "ANDROID6",
            "1.0",
            "000.001",
            "1.0.000.001",
            "/Files/Windows/printer_server_1.0.000.001.apk",
            "1",
            "http://sw-update.example"
        )
    }
}
