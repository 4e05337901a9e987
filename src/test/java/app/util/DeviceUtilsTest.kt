/*
 * Checks that DeviceUtils derives deviceUuid from android_id as a name-based UUID and keeps it, so
 * a later start with a changed android_id gives the same value.
 */
package app.util

import android.content.Context
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {
    @Test
    fun deviceIdComesFromAndroidIdAndIsKeptInPreferences() {
        val context: Context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, "android_id", "abc123")
        // Clearing the static field makes the constructor set deviceUuid again instead of leaving
        // a cached value.
        DeviceUtils.deviceUuid = null

        DeviceUtils(context)
        val first = DeviceUtils.deviceUuid
        assertNotNull(first)
        assertEquals(java.util.UUID.nameUUIDFromBytes("abc123".toByteArray()), first)

        // A later start reads the stored id, even when android_id has changed meanwhile.
        Settings.Secure.putString(context.contentResolver, "android_id", "other")
        DeviceUtils.deviceUuid = null
        DeviceUtils(context)
        assertEquals(first, DeviceUtils.deviceUuid)
    }
}
