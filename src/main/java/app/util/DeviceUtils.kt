package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.UnsupportedEncodingException
import java.util.UUID
import app.log.AppLog

open class DeviceUtils {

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

    companion object {
        @JvmField
        var deviceUuid: UUID? = null

        /** What the page gets as the device's MAC address: the id the constructor settled on. */
        val macAddress: UUID?
            get() = deviceUuid
    }
}
