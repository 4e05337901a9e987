package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import app.async.Delays
import java.io.EOFException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.channels.FileLock
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import app.log.AppLog

open class DeviceUtils : a2.r_2, d9.e_2, dk.l_2, ei.a_2, ga.a_2, f6.a_2, o5.a0_2, x3.j, x6.a_2 {

    /**
     * Initialize the UUID.
     *
     * Reuses the UUID stored in the preferences if there is one, otherwise derives it from the
     * android_id or the telephony device id, or generates a random one, and stores it.
     *
     * @param context Context
     */
    @SuppressLint("ApplySharedPref")
    constructor(context: Context) {
        AppLog.h("UUIDUtil", "UUIDUtil init. uuid 1 = $deviceUuid")

        // deviceUuid is shared by all instances, so only the first constructed instance in a
        // process does this lookup.
        if (deviceUuid == null) {
            val prefsName = "device_id.xml"
            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val id = prefs.getString("device_id", null)
            AppLog.c("UUIDUtil", "prefs = $prefs, id = $id")

            if (id != null) {
                // A stored value that is not a valid UUID string makes fromString throw
                // IllegalArgumentException.
                deviceUuid = UUID.fromString(id)
                AppLog.h("UUIDUtil", "uuid 2 = $deviceUuid")
            } else {
                val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
                AppLog.h("UUIDUtil", "androidId = $androidId")

                try {
                    when {
                    // Any android_id other than this one is used directly.
                        "9774d56d682e549c" != androidId -> {
                            // nameUUIDFromBytes is deterministic, so the same android_id always
                            // yields the same UUID.
                            deviceUuid = UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                            AppLog.h("UUIDUtil", "uuid 3 = $deviceUuid")
                        }
                    // Get the uuid of the device
                        else -> {
                            val deviceId = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId

                            if (deviceId != null) {
                                deviceUuid = UUID.nameUUIDFromBytes(deviceId.toByteArray(charset("utf8")))
                                AppLog.h("UUIDUtil", "uuid 4 = $deviceUuid")
                            } else {
                                deviceUuid = UUID.randomUUID()
                                AppLog.h("UUIDUtil", "uuid 5 = $deviceUuid")
                            }
                        }
                    }
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException(e)
                }

                // Use the Android ID unless it's broken, in which case fallback on
                // deviceId unless it's not available, then fallback on a random
                // number which we store to a prefs file

                val editor = prefs.edit()
                editor.putString("device_id", deviceUuid.toString())
                // commit() writes synchronously, so the id is saved before the constructor
                // returns.
                editor.commit()
            }
        }
    }

    constructor(source: li.l_2) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor()

    override fun c(): Long = System.currentTimeMillis()

    override fun b(): Any = k5.z_2()

    override fun a(fontFamily: a2.n_2, fontWeight: a2.l_2, style: Int): Typeface? {
        return createTypeface("sans-serif", fontWeight, style)
    }

    override fun d(fontWeight: a2.l_2, style: Int): Typeface? {
        return createTypeface(null, fontWeight, style)
    }

    override fun F(factory: o5.e0_2): o5.z_2 {
        return p5.b_2(factory.b(o5.p_2::class.java, InputStream::class.java))
    }

    override fun e(container: d9.u_2): Any {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    companion object {
        @JvmField
        var cachedInstance: DeviceUtils? = null

        @JvmField
        var deviceUuid: UUID? = null

        @JvmField
        var fallbackInstance: DeviceUtils? = null

        @JvmField
        val instance = DeviceUtils()

        /**
         * Binary search over newline-separated entries for the entry equal to the labels
         * from [labelIndex] on, joined by dots.
         */
        @JvmStatic
        fun findRule(
                tldUtf8Bytes: ByteArray,
                exceptionRule: Array<ByteArray>,
                labelIndex: Int
        ): String? {
            var start = 0
            var end = tldUtf8Bytes.size
            while (start < end) {
                // Entries must be sorted and each must end with '\n', including the last one,
                // because the scans below stop only at a '\n' and never check the array bounds.
                var mid = (start + end) / 2
                // Search for a '\n' that marks the start of a value. Don't go back past the start of the
                // array.
                while (mid > -1 && tldUtf8Bytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                // mid is now -1 or at a '\n', so one step on is the first byte of an entry.
                mid++
                // Now look for the ending '\n'.
                var matchLength = 1
                while (tldUtf8Bytes[mid + matchLength] != '\n'.code.toByte()) {
                    matchLength++
                }
                // Compare the labels, with a '.' between them, byte by byte against this entry.
                var publicSuffixByte: Int
                var compareResult: Int
                var currentLabel = labelIndex
                var tldCount = 0
                var charCount = 0
                var expectDot = false
                while (true) {
                    publicSuffixByte = if (expectDot) {
                        expectDot = false
                        '.'.code
                    } else {
                        exceptionRule[currentLabel][charCount].toInt() and 0xff
                    }
                    val tldByte = tldUtf8Bytes[mid + tldCount].toInt() and 0xff
                    compareResult = publicSuffixByte - tldByte
                    if (compareResult != 0) {
                        break
                    }

                    tldCount++
                    charCount++

                    if (tldCount == matchLength) {
                        break
                    }

                    if (exceptionRule[currentLabel].size == charCount) {
                        if (currentLabel == exceptionRule.size - 1) {
                            break
                        } else {
                            currentLabel++
                            charCount = -1
                            expectDot = true
                        }
                    }
                }

                if (compareResult < 0) {
                    // The byte before mid is the '\n' that ends the previous entry, so excluding
                    // it keeps the search on whole entries.
                    end = mid - 1
                } else if (compareResult > 0) {
                    start = mid + matchLength + 1
                } else {
                    // The loop ended with the two sides equal as far as they go, so the longer
                    // side sorts after the shorter. For example, the labels "co" and "uk" match
                    // the entry "co.uk" only when no bytes are left on either side.
                    val publicSuffixBytesLeft = matchLength - tldCount
                    var tldLabelBytesLeft = exceptionRule[currentLabel].size - charCount
                    for (i in currentLabel + 1 until exceptionRule.size) {
                        tldLabelBytesLeft += exceptionRule[i].size
                    }

                    if (tldLabelBytesLeft < publicSuffixBytesLeft) {
                        end = mid - 1
                    } else if (tldLabelBytesLeft > publicSuffixBytesLeft) {
                        start = mid + matchLength + 1
                    } else {
                        return String(tldUtf8Bytes, mid, matchLength, StandardCharsets.UTF_8)
                    }
                }
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        suspend fun lockWithRetry(gotLock: FileOutputStream): FileLock {
            var currentWaitTimeMillis = 10L
            val maxWaitTimeMillis = 60_000L
            while (currentWaitTimeMillis <= maxWaitTimeMillis) {
                try {
                    return gotLock.channel.lock()
                } catch (e: IOException) {
                    // Only this deadlock message is retried. Any other IOException propagates at
                    // once.
                    if (e.message?.contains("Resource deadlock would occur") != true) {
                        throw e
                    } else {
                        Delays.a(currentWaitTimeMillis)
                        // The waits are 10, 20, 40 and so on up to 40960 ms, which is 13 waits and
                        // about 82 s in total. After that, one last lock() runs without catching
                        // anything.
                        currentWaitTimeMillis *= 2
                    }
                }
            }
            return gotLock.channel.lock()
        }

        @JvmStatic
        fun interpolate(
                delayedCount: Float,
                distribution: FloatArray,
                delays: FloatArray
        ): Float {
            val absDelay = Math.abs(delayedCount)
            val positive = Math.signum(delayedCount)
            // The distribution must be sorted ascending and must not be empty. A miss returns
            // -(insertion point) - 1, and the next two lines turn that back into the insertion
            // point.
            var index = Arrays.binarySearch(distribution, absDelay)
            if (index >= 0) {
                return positive * delays[index]
            } else {

                index++
                index = -index

                // Target delay after first index
                val ti = index - 1

                // Past the last point, the value scales along the line from the origin through the
                // last (distribution, delay) pair. The sign comes from delayedCount itself.
                if (ti >= distribution.size - 1) {
                    val lastDistribution = distribution[distribution.size - 1]
                    val lastDelay = delays[distribution.size - 1]
                    // This avoids dividing by zero when the last distribution value is 0.
                    if (lastDistribution == 0f) {
                        return 0f
                    }
                    return lastDelay / lastDistribution * delayedCount
                }

                val p1: Float
                val p2: Float
                val d2: Float
                val d1: Float
                // Below the first point, the value interpolates from (0, 0) to the first pair.
                if (ti == -1) {
                    p1 = 0f
                    p2 = distribution[0]
                    d2 = 0f
                    d1 = delays[0]
                } else {
                    p1 = distribution[ti]
                    p2 = distribution[index]
                    d2 = delays[ti]
                    d1 = delays[index]
                }

                // For example, distribution [1, 3], delays [10, 30] and delayedCount -2 give ti 0
                // and percentage 0.5, so the result is -20.
                val percentage = if (p1 == p2) 0f else (absDelay - p1) / (p2 - p1)
                return positive * (d2 + (d1 - d2) * Math.max(0f, Math.min(1f, percentage)))
            }
        }

        @JvmStatic
        fun protocolNames(protocols: List<dk.c0_2>): ArrayList<String> {
            // HTTP_1_0 is always left out of the names.
            return protocols.filter({ it !== dk.c0_2.HTTP_1_0 }
            ).mapTo(ArrayList(), { protocol -> protocol.e })
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<dk.c0_2>): ByteArray {
            val result = sk.h_2()
            for (protocol in protocolNames(protocols)) {
                result.Q(protocol.length)
                result.W(protocol)
            }
            return result.x(result.q)
        }

        @JvmStatic
        fun createTypeface(
                familyName: String?,
                style: a2.l_2,
                mode: Int
        ): Typeface? {
            // The shortcut applies only to an upright call with the x style and no family name.
            if (mode == 0 && style == a2.l_2.x && (familyName == null || familyName
                            .isEmpty())) {
                return Typeface.DEFAULT
            }

            val base = if (familyName == null) Typeface.DEFAULT else Typeface.create(
                    familyName, Typeface.NORMAL)
            // This Typeface.create overload takes a weight and an italic flag, and mode 1 selects
            // italic.
            return Typeface.create(base, style.e, mode == 1)
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}
