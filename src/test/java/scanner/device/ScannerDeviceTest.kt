/*
 * Runs a ScannerDevice inside a Robolectric activity against a local ScannerService that counts
 * its scan and stop calls. The test checks two paths: startScanner reaches the bound service, and
 * a data broadcast reaches the device's listener. The activity goes through create, start, stop
 * and start again. The main looper is idled after each step so that posted work runs before
 * anything is asserted.
 */
package scanner.device

import android.content.ComponentName
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.support.LogManager
import com.norretix.cloudpos.R
import com.sunmi.scanner.IScanInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScannerDeviceTest {
    private class ScannerService : IScanInterface.Stub() {
        var scans = 0
        var stops = 0
        override fun scan() { scans++ }
        override fun stop() { stops++ }
    }

    @Test
    fun scanAsksTheScannerServiceAndItsReadReachesTheListener() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        val service = ScannerService()
        // Binds requests for this component name to the local service, so no scanner app needs to
        // be installed.
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName("com.sunmi.scanner", "ScannerService"), service)
        val device = ScannerDevice(activity, LogManager(app.log.Logger2()))
        val stopper = ScannerStopper().also { it.device = device }

        controller.create()
        stopper.connect()
        controller.start()
        ShadowLooper.idleMainLooper()
        val reads = mutableListOf<String>()
        // The listener is set before the broadcast, so only reads that arrive after this line are
        // recorded.
        device.listener = { reads.add(it) }
        device.startScanner()
        ShadowLooper.idleMainLooper()
        activity.sendBroadcast(Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "8801234567893"))
        ShadowLooper.idleMainLooper()

        assertEquals(Lifecycle.State.STARTED, activity.lifecycle.currentState)
        assertEquals(listOf("8801234567893"), reads)
        // The scan command runs on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 5000
        // Idling the main looper does not run work on the IO dispatcher, so this polls in 10 ms
        // steps for up to five seconds before checking the count.
        while (service.scans == 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(1, service.scans)

        // Back from the background, the scanner's reads come in again.
        controller.stop()
        // The second broadcast is sent only after the restart, so receiving it shows that reads
        // still reach the listener after the activity comes back to the foreground.
        controller.start()
        ShadowLooper.idleMainLooper()
        activity.sendBroadcast(Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "4006381333931"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("8801234567893", "4006381333931"), reads)
    }
}
