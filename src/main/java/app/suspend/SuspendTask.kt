/*
 * Runs one of many unrelated suspend jobs from a single callable object, chosen by jobType when it
 * is invoked. The constructor fixes jobElement and task, which usually hold the receiver object
 * and the payload, and the invoke argument supplies the per-call input such as a scope or a
 * collector. Each branch casts these three values to the types it expects, so a caller must pair
 * each jobType with matching objects, or the cast throws ClassCastException. The secondary
 * constructors build two cases with a preset jobType: a toast with a numeric code (0) and a
 * transform applied to stored data (22).
 */
package app.suspend

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.q_2
import bj.v_2
import cj.p0_2
import cj.r0_2
import com.norretix.cloudpos.R
import com.norretix.cloudpos.api.model.LastSWVersion
import com.norretix.cloudpos.api.model.VanAgent
import com.norretix.cloudpos.web.WebBridgeInterface
import display.DisplayTask
import display.OrderInfo
import app.secondDisplay.SecondDisplayManager
import dj.c0_2
import flow.m2_2
import flow.p2_2
import compose.w_2
import java.util.concurrent.atomic.AtomicInteger
import ka.e1_2
import ka.f1_2
import ka.h1_2
import ka.l0_2
import ka.n1_2
import ka.u0_2
import ka.w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m9.t1_2
import app.async.n2_2
import app.async.q1_2
import org.json.JSONException
import org.json.JSONObject
import r3.b0_2
import r3.m0_2
import r3.o0_2
import retrofit2.HttpException
import retrofit2.Response
import logging.AppLogger
import viewmodel.InstallViewModel
import app.van.VanViewModel

/** [jobType] 값에 따라 서로 다른 코루틴 작업을 실행하는 suspend 함수 */
class SuspendTask(
    var jobElement: Any?,
    val task: Any?,
    val jobType: Int
) : suspend (Any?) -> Any? {

    /**
     * Set only by the toast constructor and shown in brackets by branch 0; every other
     * construction leaves it at 0.
     */
    var code = 0

    /**
     * The host becomes jobElement and the message becomes task. The code is assigned after the
     * primary constructor has run.
     */
    constructor(host: ToastHost, code: Int, message: String) : this(host, message, 0) {
        this.code = code
    }

    /**
     * Stores the transform as jobElement and the data as task under jobType 22, so invoking
     * applies the transform to the data's b field.
     */
    constructor(transform: suspend (Any?) -> Any?, data: r3.d_2) : this(transform, data, 22)

    /**
     * Leaves jobElement null, so the cast fails in any branch that reads jobElement; only branches
     * that use task or input suit this constructor.
     */
    constructor(task: Any?, jobType: Int) : this(null, task, jobType)

    @OptIn(InternalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?): Any? = when (jobType) {
        0 -> {
            // With code 404 and message "busy", the toast reads "[404] busy".
            Toast.makeText(
                (jobElement as ToastHost).context,
                "[" + code + "] " + (task as String),
                Toast.LENGTH_SHORT
            ).show()
            Unit
        }

        // Runs the stored lambda with input as its scope and discards the lambda's result.
        1 -> {
            (task as suspend (CoroutineScope) -> Any?)(input as CoroutineScope)
            Unit
        }

        2 -> {
            val channel = task as SendChannel<Any?>
            // A failed send, such as on a closed channel, is caught here and returned as a closed
            // result carrying the cause instead of being thrown.
            val sent = runCatching { channel.send(Unit) }
            if (sent.isSuccess) {
                ChannelResult.success(Unit)
            } else {
                ChannelResult.closed<Unit>(sent.exceptionOrNull())
            }
        }

        3 -> {
            val node = task as c0.r_2
            (node.J as v.h_2).a.collect(c0.g_2(1, node, input as CoroutineScope))
        }

        4 -> {
            s.d_2.b((jobElement as c0.x_2).c as s.d_2, 0f, task as s.i)
            Unit
        }

        5 -> {
            (task as c0_2).collect(c0.g_2(5, hg.z_2(), input as FlowCollector<Any?>))
        }

        6 -> {
            (jobElement as v.h_2).a.collect(d0.c_2(0, task as q0.r_2))
        }

        7 -> {
            (task as dj.e_2).a(input as v_2)
            Unit
        }

        8 -> {
            (task as dj.f).d(input as FlowCollector<Any?>)
            Unit
        }

        9 -> {
            (task as FlowCollector<Any?>).emit(input)
            Unit
        }

        10 -> {
            val sessions = jobElement as ka.p_2
            val settings = sessions.b
            val subscribers = la.c_2.a.b() as Map<*, *>
            // Listening starts only when at least one subscriber's flag reports true; an empty map
            // counts as no subscribers.
            if (subscribers.values.none { (it as j9.j).a.a() }) {
                Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
            } else {
                settings.b()
                // Takes the first non-null of the two settings sources and otherwise defaults to
                // enabled; for example, null then false gives false, and the disabled message is
                // logged.
                val enabled = settings.a.a() ?: settings.b.a() ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val app = sessions.a
                    app.a()
                    app.j.add(a1.d_2(23))
                }
            }
            Unit
        }

        11 -> {
            val sessionData = task as l0_2
            val repository = jobElement as h1_2
            // The fallback below runs only when the update throws, and then only if repository.d
            // accepts the session data.
            try {
                repository.e.a(f1_2(repository, null, 1))
            } catch (e: Exception) {
                Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + e.message)
                if (repository.d(sessionData)) {
                    val session = repository.b.a(sessionData.a)
                    // Stores a copy of the session data with the new session in repository.h
                    // before the publisher is started.
                    repository.h = l0_2.a(sessionData, session, null, null, 4)

                    val publisher = repository.c as w0_2
                    // launch does not wait, so this branch finishes while publishing goes on in a
                    // new scope built from publisher.e.
                    CoroutineScope(publisher.e).launch(
                        block = u0_2(publisher, session, null) as suspend CoroutineScope.() -> Unit
                    )

                    // Records the new session's id with the FALLBACK marker.
                    h1_2.a(repository, session.a, e1_2.FALLBACK)
                }
            }
            Unit
        }

        12 -> {
            val order = jobElement as OrderInfo
            val manager = task as SecondDisplayManager
            aj.g_2.c()

            AppLogger.info(
                "SecondDisplayManager",
                "UI 렌더링 완료. 주문 금액: ${order.totalAmount}, 주문 시각: ${order.orderTime}"
            )

            // The view is measured with EXACTLY 800 by 480 and laid out at the origin before
            // drawing; without this step it would draw at its unmeasured size.
            manager.getView().measure(
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY)
            )
            manager.getView().layout(0, 0, 800, 480)
            // RGB_565 uses 2 bytes per pixel and has no alpha, so this bitmap takes 800 × 480 × 2
            // = 768,000 bytes.
            val bitmap = Bitmap.createBitmap(
                800,
                480,
                Bitmap.Config.RGB_565
            )
            manager.getView().draw(Canvas(bitmap))

            // withContext suspends until DisplayTask finishes on the IO dispatcher, so this branch
            // completes only after the bitmap has been handled there.
            withContext(
                Dispatchers.IO,
                DisplayTask(order, manager, bitmap, null, 0) as suspend CoroutineScope.() -> Any?
            )
            Unit
        }

        13 -> {
            val manager = task as SecondDisplayManager
            cj.i0_2.g(
                manager.displayState,
                c0.c_2(input as CoroutineScope, manager, null, 9)
            )
            Unit
        }

        14 -> {
            val manager = task as SecondDisplayManager
            // The loop suspends between orders and ends only when orderChannel is closed. Each
            // order overwrites currentOrder, so collectors see only the latest one.
            for (element in manager.orderChannel) {
                val order = element as OrderInfo
                AppLogger.debug(
                    "SecondDisplayManager",
                    "주문 스케줄러. totalAmount: ${order.totalAmount}, advancePayment: ${order.advancePayment}, balance: ${order.balance}, orderTime: ${order.orderTime}"
                )
                manager.currentOrder.value = order
            }
            Unit
        }

        15 -> {
            val settingsCache = task as na.d_2
            val settingsJson = input as JSONObject
            Log.d("FirebaseSessions", "Fetched settings: $settingsJson")
            var sessionsEnabled: Boolean? = null
            var samplingRate: Double? = null
            var sessionTimeoutSeconds: Int? = null
            var cacheDuration: Int? = null
            // Each key is optional and leaves its value null when absent. If a JSONException
            // occurs, the values already read are kept and the remaining keys are skipped.
            if (settingsJson.has("app_quality")) {
                val appQuality = settingsJson.get("app_quality") as JSONObject
                try {
                    if (appQuality.has("sessions_enabled")) {
                        sessionsEnabled = appQuality.get("sessions_enabled") as Boolean
                    }
                    if (appQuality.has("sampling_rate")) {
                        samplingRate = appQuality.get("sampling_rate") as Double
                    }
                    if (appQuality.has("session_timeout_seconds")) {
                        sessionTimeoutSeconds = appQuality.get("session_timeout_seconds") as Int
                    }
                    if (appQuality.has("cache_duration")) {
                        cacheDuration = appQuality.get("cache_duration") as Int
                    }
                } catch (e: JSONException) {
                    Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                }
            }
            // Uses na.d_2.g when the response gives no cache_duration.
            val cacheSeconds = cacheDuration ?: na.d_2.g
            val fetchTime = (settingsCache.a as n1_2).a().c
            // All five values are saved together in one config object through settingsCache.e.
            val sessionConfigs = na.h_2(sessionsEnabled, samplingRate, sessionTimeoutSeconds, cacheSeconds, fetchTime)
            (settingsCache.e as na.p_2).c(sessionConfigs)
            Unit
        }

        16 -> {
            val recomposer = jobElement as p2_2
            val view = task as View
            try {
                cj.i0_2.j(recomposer.t, p0_2(2, null, 1))
            } finally {
                // Clears the view's composition-context tag only while it still points to this
                // recomposer, so a tag set later by another owner survives. It runs in finally, so
                // it happens even if the call above throws.
                if (n2_2.b(view) === recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
            }
            Unit
        }

        17 -> {
            (jobElement as r0_2).collect(d0.c_2(5, task as q1_2))
        }

        18 -> {
            (jobElement as o4.a_2).a.i(task as Uri)
            Unit
        }

        19 -> {
            val installModel = task as InstallViewModel
            val versionState = installModel.serverVersion
            // runCatching collects the network exception, and mapCatching then turns a non-2xx
            // response into HttpException and an empty body into IllegalArgumentException, so each
            // failure reaches onFailure.
            val fetched = runCatching {
                withContext(
                    Dispatchers.IO,
                    w_2(installModel.repository, null, 1) as suspend CoroutineScope.() -> Response<LastSWVersion>
                )
            }
            com.bumptech.glide.c_2.L(fetched)
            val version = fetched.mapCatching { response ->
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                response.body() ?: throw IllegalArgumentException("프린터 서버 데이터가 비어있습니다")
            }
            version.onSuccess {
                AppLogger.info("InstallViewModel", "프린터 서버 버전 로드 성공: $it")
            }
            version.onFailure {
                AppLogger.error("InstallViewModel", "프린터 서버 버전 로드 실패", it)
            }
            // On any failure the state gets InstallViewModel.defaultVersion instead of keeping its
            // old value.
            versionState.value = version.getOrNull() ?: InstallViewModel.defaultVersion
            Unit
        }

        20 -> {
            val vanModel = task as VanViewModel
            val logger = vanModel.logger
            val loadedState = vanModel.agentLoaded
            val fetched = runCatching {
                withContext(
                    Dispatchers.IO,
                    w_2(vanModel.repository, null, 2) as suspend CoroutineScope.() -> Response<VanAgent>
                )
            }
            com.bumptech.glide.c_2.L(fetched)
            val agentResult = fetched.mapCatching { response ->
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                response.body() ?: throw IllegalArgumentException("VAN 에이전트 데이터가 비어있습니다")
            }
            agentResult.onSuccess {
                // agent changes only on success, so a failed load keeps the previous agent.
                vanModel.agent.value = it
                logger.log("VanViewModel", "VAN 에이전트 설정 완료: $it")
            }
            agentResult.onFailure {
                logger.log("VanViewModel", "VAN 에이전트 설정 실패")
                logger.error("VanViewModel", it)
            }
            // agentLoaded is true only when a non-empty body was received.
            loadedState.value = agentResult.isSuccess
            Unit
        }

        21 -> {
            t1_2.b(task as List<*>, input as m0_2)
            Unit
        }

        // Applies the stored transform to the data's b field; input is not used.
        22 -> {
            (jobElement as suspend (Any?) -> Any?)((task as r3.d_2).b)
        }

        23 -> {
            b0_2.c(task as b0_2, input as o0_2)
            Unit
        }

        24 -> {
            val actor = task as r3.b1_2
            // Precondition: the pending count must be positive on entry, or check throws
            // IllegalStateException.
            check((actor.d.q as AtomicInteger).get() > 0)
            // 남은 메시지가 없을 때까지 채널에서 꺼내 처리한다
            do {
                // Checking before each receive makes a cancelled actor scope stop the loop with
                // CancellationException. Each handled message lowers the count by one, so a count
                // of 3 handles three messages and exits at 0.
                actor.a.coroutineContext.ensureActive()
                (actor.b as suspend (Any?) -> Any?)(actor.c.receive())
            } while ((actor.d.q as AtomicInteger).decrementAndGet() != 0)
            Unit
        }

        25 -> {
            val bridge = jobElement as WebBridgeInterface
            // If this coroutine is cancelled during the 5000 ms wait, delay throws and the steps
            // below, including the callback, never run.
            delay(5000L)
            bridge.logger.log("WebBridgeInterface", "스캐너 타임아웃 발생 (5000ms)")

            // 스캐너 중지
            bridge.scanner.stop()

            // 빈 결과 반환
            val result = JSONObject().apply {
                // The callback gets {"result":""} under the callback id stored in task.
                put("result", "")
            }
            bridge.sendCallback(task as String, result.toString())
            // Cleared after the callback is sent, so the bridge no longer refers to this finished
            // timeout job.
            bridge.scanTimeoutJob = null
            Unit
        }

        26 -> {
            (jobElement as v.h_2).a(task as v.c_2)
            Unit
        }

        27 -> {
            (jobElement as v.h_2).a(task as v.d_2)
            Unit
        }

        28 -> {
            val pointerScope = input as h1.p_2
            val state = task as t.h_2
            // coroutineScope returns only after every child coroutine started inside the block has
            // finished.
            coroutineScope(
                m2_2(pointerScope, t.g_2(state, null), p4.b_2(8, state), u.f(pointerScope), null)
                    as suspend CoroutineScope.() -> Any?
            )
            Unit
        }

        else -> {
            val store = jobElement as t9.b_2
            // The flag is kept per thread, so a nested edit on the same thread throws, while edits
            // on other threads are not affected.
            val editing = store.b as ThreadLocal<Any?>

            // 중첩된 edit() 호출을 막는다
            if (editing.get() == true) {
                throw IllegalStateException("""Don't call JavaDataStorage.edit() from within an existing edit() callback.
This causes deadlocks, and is generally indicative of a code smell.
Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. """)
            }
            // Set before the edit starts and reset in finally, so an exception from the edit does
            // not leave the flag stuck at true.
            editing.set(true)
            try {
                // task must be a Function1, and the returned value is cast to v3.b_2 and becomes
                // the branch's result.
                store.c.a(v3.c_2(q_2(task as Function1<*, *>, null, 5), null)) as v3.b_2
            } finally {
                editing.set(false)
            }
        }
    }
}
