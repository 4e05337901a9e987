package app.van

import android.content.pm.PackageManager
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
internal class SoftwareUpdateViewModel(
    private val application: MyApplication,
    private val configs: ServerConfig,
    private val packageRepository: VanContext
) : ViewModel() {

    // 최신 버전
    private val _latestVersion = MutableStateFlow<String?>(null)
    val latestVersion: StateFlow<String?> = _latestVersion.asStateFlow()

    // 다운로드 진행률
    private val _downloadProgress = MutableStateFlow(0)
    val downloadProgress: StateFlow<Int> = _downloadProgress.asStateFlow()

    /**
     * 다른 앱 설치 여부 확인.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        // Any failure, including the exception for a package that is not present, counts as not
        // installed.
        return try {
            val packageManager = application.packageManager
            // The PackageInfoFlags overload exists from API 33; older releases only accept the int
            // flags form. Flags 0 requests no extra detail, only whether the package exists.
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

    companion object {
        // 기본 버전 정보
        private val LATEST_SW_VERSION = LastSWVersion(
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
