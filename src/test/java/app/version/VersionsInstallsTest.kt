/*
 * Runs MainActivity against an UpdateServerStandIn that serves a temporary folder, with serve
 * writing the server's version list. checkVersion should offer an update only for a newer app
 * version. The WebView check should report a version below major 138. A missing printer server
 * should be downloaded from the folder and handed to the package installer. Each test gets a fresh
 * folder and server.
 */
package app.version

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.norretix.cloudpos.R
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.MainActivity
import install.InstallState
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowLog
import updateserver.UpdateServerStandIn

/** The app's version check against the version server, the WebView's version, and a missing package's download and install. */
@RunWith(RobolectricTestRunner::class)
class VersionsInstallsTest {
    private val folder: File = Files.createTempDirectory("update-server").toFile()
    private val server = UpdateServerStandIn(0, folder)
    private lateinit var activity: MainActivity

    /** The server's data: the printer server's version, the app's versions it knows (sub-versions of 1.0), no VAN agents. */
    private fun serve(vararg appSubVersions: String) = File(folder, "update-server.json").writeText(
        """{"versions":[{"SOFTWARE_TYPE":"ANDROID6","MASTER_VERSION":"1.0","SUB_VERSION":"000.001","VERSION_DESCRIPTION":"",
            "FILE_NAME":"/Files/Windows/printer_server_1.0.000.001.apk","SERVER_PATH_CODE":"1"}${appSubVersions.joinToString("") {
            "," +
            """{"SOFTWARE_TYPE":"Android5","MASTER_VERSION":"1.0","SUB_VERSION":"$it","VERSION_DESCRIPTION":"",
               "FILE_NAME":"/Files/cloudpos_1.0.$it.apk","SERVER_PATH_CODE":"1"}"""
        }}],"agents":{"agent":[],"support":[]}}""")

    @Before
    fun start() {
        serve()
        activity = TestDevice.start(servers = server.url()).get()
    }

    @After
    fun stop() {
        TestDevice.stop()
        server.close()
    }

    private fun message(dialog: AlertDialog?) = dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Keeps shown alert messages that begin with update_popup_message's text before its first "(",
     * formatted with empty arguments, so the version numbers in a message don't affect the match.
     */
    private fun updateDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .mapNotNull { message(it) }.filter { it.startsWith(activity.getString(R.string.update_popup_message, "", "").substringBefore("(")) }

    @Test
    fun onlyANewerVersionOnTheServerOffersTheUpdate() {
        val util = activity.versionCheckUtil
        // Each checkVersion logs one line beginning with the latest-version text. check waits
        // until answers such lines exist, so one check is done before the next serve replaces the
        // file.
        fun check(answers: Int) {
            util.checkVersion()
            TestDevice.idleUntil(Duration.ofMillis(100)) { ShadowLog.getLogsForTag("VersionCheckUtil").count { it.msg.startsWith("최신 앱 버전 =") } == answers }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // No version known (the server answers 404), then the running one: no update offered.
        check(1)
        // The final count of one dialog shows that this check offered none.
        serve("000.016")
        check(2)
        // With two versions served, the one offer names the higher, 1.0.000.017.
        serve("000.015", "000.017")
        check(3)
        assertEquals(1, updateDialogs().size)
        assertTrue(updateDialogs()[0].contains("1.0.000.017"))
    }

    @Test
    fun aWebViewBelowMajor138IsReported() {
        fun check(version: String): String? {
            // Sets the WebView package whose version checkWebViewVersion reads. The reset clears
            // earlier dialogs, so a null message means this check showed none.
            ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = version })
            ShadowDialog.reset()
            activity.webviewVersionCheckUtil.checkWebViewVersion()
            return message(ShadowDialog.getLatestDialog() as AlertDialog?)
        }
        assertTrue(check("137.0.7151.61")!!.contains("137.0.7151.61"))
        // 138 is the lowest major version that passes.
        assertNull(check("138.0.7204.63"))
    }

    @Test
    fun theMissingPrinterServerIsDownloadedWithItsProgressAndHandedToTheInstaller() {
        File(folder, "Files/Windows").mkdirs()
        // A 300 000-byte file where the download is expected to fetch it.
        File(folder, "Files/Windows/printer_server_qa_1.0.000.000.apk").writeBytes(ByteArray(300_000) { it.toByte() })
        // NEED_PRINTER shows a dialog, and its positive button starts the download.
        activity.handleInstallState(InstallState.NEED_PRINTER)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        var install: Intent? = null
        // Ignores started activities that have no type and keeps the first install intent found.
        // The loop ends once one is seen.
        TestDevice.idleUntil { install = shadowOf(activity).nextStartedActivity?.takeIf { it.type != null } ?: install; install != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("printer_server_qa_1.0.000.000.apk", install!!.data!!.lastPathSegment)
        // The download's progress is expected to end at 100.
        assertEquals(100, activity.swVersionViewModel.downloadProgress.value)
    }
}
