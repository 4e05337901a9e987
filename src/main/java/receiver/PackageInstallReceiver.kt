/*
 * Once register has run, calls onInstalled for every install or replacement broadcast, whichever
 * package it names, until unregister stops it.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.log.AppLog

/** Tells the activity when an app gets installed or replaced on the device. */
class PackageInstallReceiver(val context: Context, val onInstalled: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        AppLog.info("PackageInstallReceiver", "패키지 설치됨: ${intent?.data}")
        onInstalled()
    }

    fun register() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // These broadcasts carry a package: URI as their data, so without this scheme the
            // filter would match none of them.
            addDataScheme("package")
        }
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    fun unregister() {
        // Unregistering a receiver that is not registered throws; runCatching drops that, so a
        // second call, or a call before register, does nothing.
        runCatching { context.unregisterReceiver(this) }
    }
}
