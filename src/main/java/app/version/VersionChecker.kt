/*
 * Reads the installed WebView package's version name and takes the number before its first dot as
 * the major version. A one-button dialog naming that version and the minimum shows when the major
 * is below MIN_MAJOR_VERSION.
 */
package app.version

import androidx.appcompat.app.AlertDialog
import androidx.webkit.WebViewCompat
import app.activity.BaseActivity
import app.log.AppLog
import com.norretix.cloudpos.R

/** Warns when the device's WebView is older than the web front needs (major version 138). */
class VersionChecker(val activity: BaseActivity) {
    fun checkWebViewVersion() {
        val versionName = runCatching { WebViewCompat.getCurrentWebViewPackage(activity)?.versionName }.getOrNull()
        val major = versionName?.substringBefore('.')?.toIntOrNull()
        AppLog.i("WebviewVersionCheckUtil", "WebView 버전 = $versionName")
        // A missing package, a failed lookup or a name with no leading number gives a null major,
        // and no dialog shows. "120.0.6099.230" gives 120, which is below 138, so the dialog
        // shows.
        if (major == null || major >= MIN_MAJOR_VERSION) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.webview_update_title)
            .setMessage(activity.getString(R.string.webview_update_message, versionName, MIN_MAJOR_VERSION))
            .setPositiveButton(R.string.time_error_confirm, null)
            .show()
    }

    companion object {
        const val MIN_MAJOR_VERSION = 138
    }
}
