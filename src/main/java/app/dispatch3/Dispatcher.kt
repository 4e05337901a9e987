/*
 * Packs many unrelated behaviours into one class: the kind number picks the starting target in one
 * constructor, and most methods cast target to the single type they need. A method called on an
 * instance whose target holds another type throws ClassCastException. Only get and h read kind at
 * run time. The descriptor visitors either return null or pass through e, which builds a d0_2 from
 * a b0_2 target. The companion holds process-wide state, and bound decides whether sendToDaemon
 * sends anything.
 */
package app.dispatch3

import android.graphics.Region
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.autofill.AutofillManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.gms.internal.measurement.z0_2
import com.dornelix.lib.data.api.usms.USMSApi
import com.dornelix.lib.data.model.usms.GetLastSWVersionRequest
import com.dornelix.lib.data.model.usms.LastSWVersion
import h3.q_2
import h3.v1_2
import h3.z1_2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.UnsupportedCharsetException
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import ki.s_2
import o5.a0_2
import o5.e0_2
import o5.z_2
import app.van.SwitchingFlowCollector
import qg.a1_2
import qg.b0_2
import qg.d0_2
import qg.f0_2
import qg.h0_2
import qg.u0_2
import qg.x0_2
import retrofit2.Response
import rj.DaemonLog
import rj.DaemonLogger
import rj.ReplyCallback
import rj.ReplyHandler
import s.o0_2
import s.o_2
import s.p_2
import s.u_2
import s.v_2
import app.log.AppLog
import wg.l_2
import wg.t_2
import app.descriptors.j0_2
import app.descriptors.k0_2
import app.descriptors.l0_2
import app.descriptors.s0_2
import app.descriptors.y_2

// kind selects which of the merged behaviours an instance provides; target holds its state
class Dispatcher(@JvmField val kind: Int, @JvmField var target: Any?) : Dispatchable, a0_2, q4.b_2, l_2<Any?, Any?>, cj.f<Any?>, p_2, o0_2<o_2>, r3.c_2, com.bumptech.glide.load.data.e_2<Any>, q_2,
        u7.e_2,
        u7.d_2,
        u7.b_2
{

    // The flag is not read and target starts null, so every method that casts target fails until
    // target is assigned.
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    // Kind 21 with a USMSApi target is the pairing that getLastSWVersion casts to.
    constructor(api: USMSApi) : this(21, api)

    // Kind picks the target. For example, kind 27 gives a latch of count 1, so a single call to B,
    // w or h releases its waiters. Kind 25 nests a Dispatcher of kind 28. Kind 15 gives the v_2
    // that get returns, and any kind not listed takes the else branch.
    constructor(kind: Int) : this(kind, when (kind)
    {
        3 -> ConcurrentHashMap<Any, Any>(16)
        12 -> AtomicInteger(0)
        15 -> v_2(0.01f)
        20 -> sb.a_2.e
        24 -> Region()
        25 -> Dispatcher(28)
        27 -> CountDownLatch(1)
        28 -> u7.o_2()
        else -> o5.i(1)
    })

    // A null or empty map leaves target null. Otherwise a q.d0_2 is created with the map's size
    // and each entry is added through l in the map's iteration order.
    constructor(m : java.util.LinkedHashMap<*, *>?) : this(0,
        if (m.isNullOrEmpty()) null else run {
            val map = q.d0_2<Any?, Any?>(m.size)
            m.forEach {
                map.l(it.key, it.value)
            }
            return@run map
        })

    // The values are copied into a fresh q.v_2 at position b. Elements from b up to the old size
    // move up by the number of new values, the new values go in at b, and b grows by that count. A
    // null array gives q.v_2(16) instead.
    constructor(values : LongArray?) : this(4, if (values != null) run {
        val elements = Arrays.copyOf(values, values.size)
        val list = q.v_2(elements.size)
        val index = list.b
        // A negative position aborts with NullPointerException before anything is copied.
        if (index < 0) {
            r.a_2.d("")
            throw NullPointerException()
        }
        if (elements.size != 0) {
            val required = elements.size + index
            val content = list.a
            // The backing array grows to the larger of the needed size and 1.5 times its current
            // length. For example, 10 values into an empty array of length 4 need 10, and max(10,
            // 6) gives 10.
            if (content.size < required) {
                list.a = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
            }
            val buffer = list.a
            val size = list.b
            if (index != size) {
                tf.l_2.M(buffer, buffer, elements.size + index, index, size)
            }
            tf.l_2.M(elements, buffer, index, 0, elements.size)
            list.b += elements.size
        }
        return@run list
    } else q.v_2(16))

    // Kind 17 wraps its source in ud.b_2. A non-null vector gives an hg.f0_2 whose e is a list
    // with one v_2 per value vector.a(index), and a null vector gives a Dispatcher of kind 15.
    constructor(vector : o_2?) : this(17, ud.b_2(
        if (vector != null) {
            val animations = hg.f0_2()
            val range = m9.t1_2.I(0, vector.b())
            val list = ArrayList<Any?>(tf.r_2.C0(range, 10))
            val iterator = range.iterator()
            while (true) {
                // The loop ends as soon as the progression's x flag is false.
                val progression = iterator as mg.f
                if (!progression.x) {
                    break
                }
                val index = progression.nextInt()
                list.add(v_2(vector.a(index)))
            }
            animations.e = list
            animations
        } else {
            Dispatcher(15)
        }
    ))

    companion object
    {
        @JvmField
        var logger : DaemonLogger? = null
        // While this is false, sendToDaemon only logs and sends no message.
        @JvmField
        var bound = false

        @JvmField
        var sharedInstance: Dispatcher? = null
    }

    // This needs a USMSApi target (kind 21). An HTTP failure or a missing body still returns
    // normally, as Result.failure.
    suspend fun getLastSWVersion(request: GetLastSWVersionRequest): Result<LastSWVersion>
    {
      // Every Exception other than cancellation becomes a Result.failure. A non-2xx status
      // reports its code, and a 2xx reply with no body reports "No data".
      return try{
            val response : Response<LastSWVersion> = (target as USMSApi).getLastSWVersion(request)
            if (response.isSuccessful) {
                val body = response.body()
                if (null != body)
                    Result.success(body)
                else
                    Result.failure(Exception("No data"))
            } else {
                Result.failure(Exception("Error ${response.code()}"))
            }
        } catch (e: CancellationException)
        {
            // CancellationException is an Exception, so without this rethrow the general catch
            // below would turn a coroutine cancellation into a failed Result.
            throw e
        } catch (e: Exception)
        {
            AppLog.e("USMSRepositoryImpl", "getLastSWVersion 실패", e)
            Result.failure(e)
        }
    }

    // Replies come back through a Messenger wrapping a ReplyHandler on the main looper, so panel
    // is called on the main thread with the original what. The target must be the service's
    // Messenger. A RemoteException is only logged, so panel then gets no reply.
    fun sendToDaemon(what: Int, messageBA: ByteArray, panel: ReplyCallback)
    {
        if (!bound)
        {
            DaemonLog.error("jtdmProcess", "!mBound")
            return
        }

        // The message carries what as its code, -1 as arg1 and 0 as arg2, and the request itself
        // travels in the bundle below.
        val msg = Message.obtain(null, what, -1, 0)
        val serviceHandler = ReplyHandler(Looper.getMainLooper(), panel, what)

        val reqMessenger = Messenger(serviceHandler)
        val bundle = Bundle()

        bundle.putParcelable((("MESSENGER")), reqMessenger)
        bundle.putBoolean((("IS_DEMON_JOB")), false)
        bundle.putByteArray((("REQUEST_MSG")), messageBA)
        msg.data = bundle

        try {
            // The bytes are decoded as EUC-KR for the log. If that charset is unavailable, the
            // platform default charset is used instead.
            DaemonLog.request(what, ((("POS_DAEMON"))), String(messageBA, charset("euc-kr")))
        } catch (e: UnsupportedCharsetException) {
            DaemonLog.request(what, ((("POS_DAEMON"))), String(messageBA))
        }

        try {
            val requester = this.target as Messenger
            requester.send(msg)
        } catch (e: RemoteException) {
            DaemonLog.error(((("POS_DAEMON"))), ((("mService Send Remote Exception"))))
            e.printStackTrace()
        }
    }

    fun notifyViewVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean)
    {
        // The overload that takes a virtual id exists only from API 27, so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= 27) {
            (this.target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    fun notifyPreviewFailed()
    {
        // The g flag is read under the lock on h, and the failure message goes to handler c only
        // while g is true.
        synchronized((this.target as qe.o_2).h) {
            val camera = this.target as qe.o_2
            if (camera.g) {
                camera.c.obtainMessage(com.norretix.cloudpos.R.id.zxing_preview_failed).sendToTarget()
            }
        }
    }

    // Listeners are kept as (listener, wrapper) pairs under a lock on the list. A listener already
    // in the list is logged and ignored, before any registration is tried.
    fun registerEventListener(listener: q7.a_2)
    {
        val measurement = this.target as n1_2
        val listeners = measurement.c
        val wrapper = synchronized(listeners) {
            for (index in 0 until listeners.size) {
                if (listener == (listeners[index] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            val created = k1_2(listener)
            listeners.add(Pair(listener, created))
            created
        }
        // Direct registration is tried first. The listed exception types fall through to queueing
        // z0_2 through a, while any other exception propagates. When f is null, the request is
        // queued straight away.
        if (measurement.f != null) {
            try {
                measurement.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                when (e) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException,
                    is IllegalStateException, is NetworkOnMainThreadException, is NullPointerException,
                    is SecurityException, is UnsupportedOperationException ->
                        Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                    else -> throw e
                }
            }
        }
        measurement.a(z0_2(measurement, wrapper, 3))
    }

    override fun A(descriptor: zg.j, data: Any?): Any?
    {
        return e(descriptor, data)
    }

    // B and w release the same latch that h releases for kinds other than 26.
    override fun B(e: Exception)
    {
        val c = this.target as CountDownLatch
        c.countDown()
    }

    // C, a, o and s pass straight through to the ud.b_2 target that kind 17 builds.
    override fun C(n1: o_2, n2: o_2, result: o_2): o_2
    {
        return (this.target as ud.b_2).C(n1, n2, result)
    }

    override fun F(factory: e0_2): z_2
    {
        return p5.a_2((this.target as o5.i))
    }
    override fun a(n1: o_2, n2: o_2, result: o_2): Long
    {
        return (this.target as ud.b_2).a(n1,n2, result)
    }

    override fun b()
    {
        this.target as ud.b_2
    }

    override fun c()
    {

    }

    override fun d(descriptor: zg.d_2, data: Any?): Any?
    {
        return null
    }

    override fun e(descriptor: t_2, data: Any?): Any?
    {
        // A, f and q all end here, so each of them needs a b0_2 target.
        return d0_2((this.target as b0_2), descriptor)
    }

    override fun f(descriptor: k0_2, data: Any?): Any?
    {
        return e(descriptor, data)
    }

    override fun g(descriptor: zg.b0_2, data: Any?): Any?
    {
        return null
    }

    // For both branches the result is the target itself. Kind 15 only narrows the cast to v_2.
    override fun get(i: Int): u_2
    {
        return  when (kind)
        {
            15 -> this.target as v_2
            else -> this.target as u_2
        }

    }

    override fun h(t: Any?)
    {
        when(kind)
        {
            // Kind 26 reaches through a nested Dispatcher whose own target is a u7.h_2, and calls
            // k on its a.
            26 -> {
                val inner = (target as Dispatcher)
                val completion = inner.target as u7.h_2
                completion.a.k()
            }
            else -> {
                val latch = (this.target as CountDownLatch)
                latch.countDown()
            }
        }
    }

    override fun i(): Any{
        val buffer : ByteBuffer = this.target as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    override fun k(descriptor: s_2, data: Any?): Any?
    {
        return null
    }

    override fun l()
    {
        val tag = "ProfileInstaller"
        val message = "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        Log.d(tag, message)
    }

    // Codes 6, 7 and 8 are logged as errors with t as the throwable, which may be null, and all
    // other codes go to debug. Code 9 and any unknown code log an empty name. The code is also
    // stored as the receiver's result code; for example, m(7, e) logs RESULT_IO_EXCEPTION with e
    // and sets 7.
    override fun m(i: Int, t: Any?)
    {
        val name = when (i)
        {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when {
            i == 6 || i == 7 || i == 8 -> Log.e("ProfileInstaller", name, t as Throwable?)
            else -> Log.d("ProfileInstaller", name)
        }

        val receiver = this.target as ProfileInstallReceiver
        receiver.resultCode = i
    }

    override fun n(descriptor: y_2, data: Any?): Any?
    {
        return null
    }

    override fun o(n1: Long, n2: o_2, n3: o_2, result: o_2): o_2
    {
        return (this.target as ud.b_2).o(n1,n2, n3, result)
    }

    override fun p(i: zg.i, data: Any?): Any?
    {
        return null
    }

    override fun q(descriptor: l0_2, data: Any?): Any?
    {
        return e(descriptor, data)
    }

    @Suppress("UNCHECKED_CAST")
    override fun r(input: r3.b_2): Any?
    {
        // The cast to a function type is not checked against its parameter type, so a mismatched
        // target fails only inside the call.
        return (this.target as (r3.b_2) -> Any?)(input)
    }

    override fun s(n1: Long, n2: o_2, n3: o_2, result: o_2): o_2
    {
        return (this.target as ud.b_2).s(n1,n2, n3, result)
    }

    // The callback is returned unchanged whether or not it was applied.
    override fun t(v: View, callback: z1_2): z1_2
    {
        val lastPaddingCallback : v1_2 = callback.a
        val layout = this.target as CoordinatorLayout
        // The work runs only when the callback is not the one already stored in I, so passing the
        // same callback twice does not request another layout.
        if (layout.I != callback) {
            // Keep the new insets and re-apply them
            layout.I = callback
            val topInset = callback.d()
            // J is true only when d() is positive, and setWillNotDraw uses it on the next line.
            layout.J = topInset > 0
            // Draw only when there are insets or a background
            layout.setWillNotDraw(!layout.J && layout.background == null)
            if (!lastPaddingCallback.n()) {
                val count: Int = layout.childCount
                for (i in 0 until count) {
                    val child: View = layout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as t2.b_2).a != null && lastPaddingCallback.n()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return callback
    }

    override fun u(descriptor: s0_2, data: Any?): Any?
    {
        return null
    }

    // The accessor count is the number of non-null O and P, from 0 to 2. Together with A, it picks
    // the class: for example, A true with O set and P null gives a count of 1 and so h0_2.
    override fun v(descriptor: j0_2, data: Any?): Any?
    {
        val owner = this.target as b0_2
        val accessorCount = when (descriptor.O != null)
        {
            true -> 1
            else -> 0
        } + when (descriptor.P != null)
        {
            true -> 1
            else -> 0
        }
        if (descriptor.A)
        {
            return when (accessorCount)
            {
                0 -> f0_2( owner, descriptor )
                1 -> h0_2(owner, descriptor)
                2 -> qg.j0_2(owner, descriptor)
                else -> throw fg.a_2((("Unsupported property: ")) + descriptor)
            }
        }
        else
        {
            return when(accessorCount)
            {
                0 -> u0_2(owner, descriptor)
                1 -> x0_2(owner, descriptor)
                2 -> a1_2(owner, descriptor)
                else -> throw fg.a_2((("Unsupported property: ")) + descriptor)
            }
        }
    }

    override fun w()
    {
        val c = this.target as CountDownLatch
        c.countDown()
    }

    // Each collector is wrapped in a SwitchingFlowCollector with mode 1 before it is passed to the
    // a2.v_2 target's x.
    override suspend fun x(collector: cj.g_2<Any?>)
    {
        (this.target as a2.v_2).x(SwitchingFlowCollector(collector, 1))
    }

    override fun y(descriptor: zg.a0_2, data: Any?): Any?
    {
        return null
    }

    override fun z(descriptor: zg.d0_2, data: Any?): Any?
    {
        return null
    }
}
