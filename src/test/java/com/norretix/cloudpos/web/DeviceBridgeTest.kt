package com.norretix.cloudpos.web

import android.graphics.BitmapFactory
import android.hardware.display.DisplayManager
import android.os.Looper
import android.webkit.WebView
import app.secondDisplay.SecondDisplayManager
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.MainActivity
import com.xcheng.sublcdservice.SubLcdStandIn
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import printerserver.PrinterServerStandIn
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.speech.tts.TextToSpeech
import app.util.DeviceUtils
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviceBridgeTest {
    @After
    fun stop() = TestDevice.stop()

    /**
     * The web view is the first child of the container, and "Android" is the name under which the
     * page reaches the bridge.
     */
    private fun bridgeOf(activity: MainActivity) =
        shadowOf(activity.binding.webviewContainer.getChildAt(0) as WebView).getJavascriptInterface("Android") as WebBridgeInterface

    @Test
    fun anOrderListReachesTheSubLcdAsAFrameTurnedAQuarter() {
        val app = RuntimeEnvironment.getApplication()
        // A 480x272 presentation display exists before the app starts, so the app has a second
        // display to use.
        app.getSystemService(DisplayManager::class.java)
            .createVirtualDisplay("second", 480, 272, 160, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION)
        val subLcd = SubLcdStandIn(Files.createTempDirectory("sublcd").toFile())
        TestDevice.hostService(SecondDisplayManager.SUB_LCD_SERVICE, "com.xcheng.sublcdservice", subLcd)
        val bridge = bridgeOf(TestDevice.start().get())

        bridge.showSecondDisplayOrderList("""{"orderItemList":[{"name":"coffee"}],"advancePayment":2000,"balance":10000}""")
        // Two seconds of main-looper time let the order list be drawn and sent to the sub-LCD.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(subLcd.frameCount() >= 1)
        // frameCount() doubles as the number of the newest frame; the 480x272 display's picture
        // arrives as 272 wide and 480 high, turned a quarter.
        val last = BitmapFactory.decodeFile(subLcd.frame(subLcd.frameCount()).path)
        assertEquals(272 to 480, last.width to last.height)
    }

    @Test
    fun aReceiptOfType1GoesToTheSerialPrinterAndOfType3ToThePrinterServer() {
        val port = File.createTempFile("ttyS", ".bin")
        // The serial.path property points the serial printer at the temp file; the finally block
        // clears it so later tests are unaffected.
        System.setProperty("serial.path", port.path)
        try {
            PrinterServerStandIn(14458).use { server ->
                val bridge = bridgeOf(TestDevice.start().get())
                bridge.print("""{"Connect":{"Type":1,"BaudRate":"9600"},"LineDataList":[{"Command":0,"Value":"A"},{"Command":7}]}""")
                // Waits up to 100 x 50 ms (5 s) for at least the three bytes checked below.
                for (i in 0 until 100) if (port.length() < 3) Thread.sleep(50)
                val bytes = port.readBytes()
                // Only the last three bytes are checked: the bytes written for the final line,
                // Command 7.
                assertEquals(listOf<Byte>(0x1D, 0x56, 1), bytes.takeLast(3))

                // For type 3 the BaudRate field carries the printer server's host, and Port
                // "COM9100" carries the port, which reaches the job as PortNumber 9100.
                bridge.print("""{"Connect":{"Type":3,"BaudRate":"127.0.0.1","Port":"COM9100"},"LineDataList":[{"Command":0,"Value":"A"}]}""")
                val job = JSONObject(server.jobs.poll(10, TimeUnit.SECONDS)!!)
                assertEquals(9100, job.getInt("PortNumber"))
                assertEquals("A", job.getJSONArray("LineDataList").getJSONObject(0).getString("Value"))
            }
        } finally {
            System.clearProperty("serial.path")
        }
    }

    @Test
    fun speakOffersTheTtsSettingsUntilTheEngineIsReadyAndThenReadsTheText() {
        val bridge = bridgeOf(TestDevice.start().get())
        bridge.speak("hello")
        shadowOf(Looper.getMainLooper()).idle()
        // Before the engine has reported init, speak shows a dialog instead of speaking.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The engine comes up with the device's language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault())
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Once onInit reports SUCCESS with the default locale available, speak reaches the shadow
        // at once, with no looper idle needed.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        bridge.speak("결제가 완료되었습니다")
        assertEquals("결제가 완료되었습니다", tts.lastSpokenText)
        bridge.stopSpeak()
        assertTrue(tts.isStopped)
    }

    @Test
    fun theMacAddressThePageGetsIsTheDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "abc123")
        val bridge = bridgeOf(TestDevice.start().get())
        // Clearing the cached deviceUuid makes getMacAddress derive it afresh from ANDROID_ID
        // "abc123", as the name-based UUID of that string's bytes.
        DeviceUtils.deviceUuid = null
        assertEquals(UUID.nameUUIDFromBytes("abc123".toByteArray()).toString(), bridge.getMacAddress())
    }

    @Test
    fun theKeyboardShowsAndHidesAndTheAppGoesToTheBackgroundOrEnds() {
        val activity = TestDevice.start().get()
        val bridge = bridgeOf(activity)
        val keyboard = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        bridge.showKeyboard()
        // The keyboard change runs through the main looper, so it shows only after an idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(keyboard.isSoftInputVisible)
        bridge.hideKeyboard()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(keyboard.isSoftInputVisible)

        bridge.minimize()
        // minimize sends the task to the back without finishing; exit then finishes the screen.
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        bridge.exit()
        assertTrue(activity.isFinishing)
    }
}
