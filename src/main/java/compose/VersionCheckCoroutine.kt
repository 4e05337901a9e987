/*
 * Runs one of several suspend bodies, chosen by kind, against target and returns that body's
 * result as Any?. Each branch casts target to the type it needs, so kind and target must be paired
 * correctly or a ClassCastException is thrown. Kinds 1, 2 and the fallback fetch version data
 * through an API or repository. Kinds 3 and 6 read from a loader or a settings data store, kinds
 * 0, 5 and 7 return Unit, and kind 4 collects a flow. The class is itself a suspend
 * (CoroutineScope) -> Any? function, so it can be passed wherever such a block is expected.
 */
package compose

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import api.UsmsApi
import com.norretix.cloudpos.api.model.GetLastSWVersionRequest
import com.dornelix.lib.data.model.usms.LastSWVersion
import compose.x_2
import hg.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import loader.LoaderTask
import app.log.AppLog
import logging.ErrorReporter
import n1.f1_2
import remote.CloudVersionSource
import remote.UsmsVersionSource
import settings.SettingsStore
import tf.y_2
import util.VersionCheckUtil
import v3.b_2

/** Runs one of several suspend tasks on [target]; [kind] selects which one. */
class VersionCheckCoroutine(private val target: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val node = target as x_2
                val block = node.L
                // The nullable block L takes precedence, and the handler M is used only when L is
                // null.
                if (block != null) {
                    block.invoke(node)
                } else {
                    val handler: PointerInputEventHandler = node.M
                    with(handler) { node.invoke() }
                }
                Unit
            }
            1 -> {
                val source = target as CloudVersionSource
                val factory = source.serviceFactory
                val api = factory.create(source.config.usmsApiUrl, "", UsmsApi::class.java)
                api.getLastSwVersion(GetLastSWVersionRequest("Android6", ""))
            }
            2 -> {
                // Unlike kind 1, this branch uses a fixed base address instead of one read from
                // config.
                val api = (target as UsmsVersionSource).serviceFactory.create("https://updates.example", "", UsmsApi::class.java)
                api.getVersionInfo()
            }
            3 -> (target as LoaderTask).source.load()
            4 -> {
                // Three new a0_2 objects are created on every call and passed with the node to the
                // collector.
                val first = a0_2()
                val second = a0_2()
                val third = a0_2()
                val node = target as t.j
                val interactions = (node.J as v.h_2).a
                // Collecting the shared flow never completes normally.
                interactions.collect(dj.j(first, second, third, node, 1))
            }
            5 -> {
                val node = target as t.n_2
                // When node.e.I is false, the whole body is skipped and Unit is returned.
                val attached = node.e.I
                if (attached) {
                    if (!attached) {
                        k1.a_2.b("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
                    }
                    val coordinator = n1.l_2.r(node, 2)
                    if (!coordinator.u0().I) {
                        k1.a_2.b("LayoutCoordinates is not attached.")
                    }
                    // parent is null only when node.e.I is false. Otherwise, a null lookup falls
                    // back to x.c_2(node).
                    val parent: x.a_2? = if (!node.e.I) null else n1.l_2.i(node, x.b_2.J) as x.a_2? ?: x.c_2(node)
                    if (parent != null) {
                        val bounds = f1_2(coordinator, 2)
                        // This cast throws if the lookup returned an x.a_2 that is not an x.c_2.
                        val parentNode: n1.j = (parent as x.c_2).e
                        if (!(parentNode as s0.m_2).e.I) {
                            k1.a_2.b("Cannot get View because the Modifier node is not currently attached.")
                        }
                        val view = n1.l_2.u(n1.l_2.s(parentNode)) as View
                        val offset = coordinator.E0(0L)
                        // A null rectangle leaves the view untouched.
                        val rect = (bounds.a() as y0.c_2?)?.c(offset)
                        if (rect != null) {
                            // Rect takes left, top, right and bottom in that order. Passing false
                            // as immediate allows animated or delayed scrolling instead of forcing
                            // an instant jump.
                            view.requestRectangleOnScreen(
                                Rect(rect.a.toInt(), rect.b.toInt(), rect.c.toInt(), rect.d.toInt()),
                                false
                            )
                        }
                    }
                }
                Unit
            }
            6 -> {
                // firstOrNull yields null when the data flow completes without emitting, and in
                // that case y_2.e is returned instead.
                val preferences: b_2? = (target as SettingsStore).dataStore.data.firstOrNull()
                if (preferences != null) preferences.a() else y_2.e
            }
            7 -> {
                (target as u.f).a()
                Unit
            }
            else -> {
                // Every kind outside 0 to 7 lands here.
                try {
                    val checker = target as VersionCheckUtil
                    val repository = checker.usmsRepositoryImpl
                    val request = com.dornelix.lib.data.model.usms.GetLastSWVersionRequest(
                        checker.softwareType,
                        checker.masterVersion
                    )
                    val version: LastSWVersion? = repository.getLastSwVersion(request).getOrNull()
                    AppLog.d(TAG, "\ucd5c\uc2e0 \uc571 \ubc84\uc804 = " + version)
                    version
                } catch (e: Exception) {
                    AppLog.e(TAG, "\ucd5c\uc2e0 \uc571 \ubc84\uc804 \uc5bb\uae30 \uc2e4\ud328", e)
                    val lock = ErrorReporter.lock
                    // This is double-checked locking. The unsynchronized check skips the lock once
                    // an instance exists, and the recheck inside the lock stops two racing threads
                    // from both creating one.
                    if (ErrorReporter.instance == null) {
                        synchronized(lock) {
                            if (ErrorReporter.instance == null) {
                                ErrorReporter.instance = ErrorReporter()
                            }
                        }
                    }
                    ErrorReporter.report(TAG, e)
                    // A failure returns null, the same as a missing version, so callers cannot
                    // tell the two apart.
                    null
                }
            }
        }
    }

    companion object {
        private const val TAG = "VersionCheckUtil"
    }
}
