package app.version

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.activity.BaseActivity
import app.log.AppLog
import app.usms.USMSRepositoryImpl
import app.util.UrlUtils
import com.dornelix.lib.data.model.usms.GetLastSWVersionRequest
import com.dornelix.lib.data.model.usms.LastSWVersion
import com.norretix.cloudpos.R
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import logging.ErrorReporter

/**
 * The app's version check: asks the version server (USMS) for the newest version of this
 * software type and offers the update when it is newer than the running one.
 */
class VersionCheckUtil {
    lateinit var activity: BaseActivity
    lateinit var versionSplit: List<String>
    lateinit var masterVersion: String
    lateinit var currentVersion: String
    lateinit var softwareType: String
    lateinit var applicationId: String
    lateinit var usmsRepositoryImpl: USMSRepositoryImpl

    fun checkVersion() {
        activity.lifecycleScope.launch {
            val version = fetchLastVersion() ?: return@launch
            val newVersion = version.MASTER_VERSION + "." + version.SUB_VERSION
            if (isNewer(newVersion, currentVersion)) {
                showUpdatePopup(newVersion, version)
            } else {
                AppLog.i(TAG, "최신 버전 사용 중. 현재 = $currentVersion, 최신 = $newVersion")
            }
        }
    }

    /** The newest version the server knows; null, and logged, on any failure. */
    suspend fun fetchLastVersion(): LastSWVersion? = try {
        val version = usmsRepositoryImpl.getLastSWVersion(GetLastSWVersionRequest(softwareType, masterVersion)).getOrNull()
        AppLog.d(TAG, "최신 앱 버전 = $version")
        version
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLog.e(TAG, "최신 앱 버전 얻기 실패", e)
        ErrorReporter.report(TAG, e)
        null
    }

    /** The update popup: confirm downloads the new version from the server's path, cancel closes it. */
    fun showUpdatePopup(newVersion: String, version: LastSWVersion) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.update_popup_title)
            .setMessage(activity.getString(R.string.update_popup_message, newVersion, currentVersion))
            .setCancelable(false)
            .setNegativeButton(R.string.update_popup_cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.update_popup_confirm) { _, _ ->
                val url = UrlUtils.join(version.SERVER_PATH_URL, version.FILE_NAME)
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    .onFailure { AppLog.e(TAG, "업데이트 다운로드 실패", it) }
            }
            .show()
    }

    companion object {
        private const val TAG = "VersionCheckUtil"

        @JvmStatic
        fun newInstance(): VersionCheckUtil = VersionCheckUtil()

        /** True when version is above current, comparing the dot-separated numbers in order. */
        @JvmStatic
        fun isNewer(version: String, current: String): Boolean {
            val a = version.split(".").map { it.toIntOrNull() ?: 0 }
            val b = current.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrElse(i) { 0 }
                val y = b.getOrElse(i) { 0 }
                if (x != y) return x > y
            }
            return false
        }
    }
}
