/*
 * Tests how the app reacts to system events under Robolectric. A package-replaced broadcast
 * restarts the main screen in a fresh task, and a package-added broadcast makes the main screen
 * reload its VAN agent list. The crash handler opens the crash screen with the error text and a
 * countdown. The main screen walks a chain of permission settings screens. Every test stops
 * TestDevice afterwards.
 */
package com.norretix.cloudpos.receiver

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.norretix.cloudpos.R
import com.norretix.cloudpos.TestDevice
import com.norretix.cloudpos.activity.ErrorActivity
import com.norretix.cloudpos.activity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest {
    @After
    fun stop() = TestDevice.stop()

    @Test
    fun anUpdateRestartsTheAppAndAnInstalledPackageReloadsTheVanAgents() {
        val app = RuntimeEnvironment.getApplication()
        // The receiver is called directly with the app as context, and the activity it starts is
        // read back from the application's shadow.
        PackageReplacedReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The flags are compared exactly: a new task that clears the old one, and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)

        val activity = TestDevice.start().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Setting agentLoaded to true first means only a reload can turn it false again.
        activity.vanViewModel.agentLoaded.value = true
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.daoudata.module.daouvp")))
        // The agent list is loaded again (the API server here does not answer, so the load fails).
        TestDevice.idleUntil { !activity.vanViewModel.agentLoaded.value }
        assertFalse(activity.vanViewModel.agentLoaded.value)
    }

    @Test
    fun aCrashOpensTheCrashScreenWithItsMessageAndCountsDown() {
        // The app's uncaught-exception handler opens the crash screen (then ends the process, which a test cannot).
        val app = RuntimeEnvironment.getApplication() as com.norretix.cloudpos.MyApplication
        // showErrorScreen is called directly instead of throwing, so the test goes on after the
        // screen is started.
        app.myUncaughtExceptionHandler.showErrorScreen(IllegalStateException("boom"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, intent.component!!.className)
        // The crash screen is built from the very intent the handler started, so it gets the
        // message the handler put there.
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        assertEquals("boom", activity.findViewById<TextView>(R.id.error_text).text.toString())
        val button = activity.findViewById<Button>(R.id.restart_btn)
        assertTrue(button.text.contains("30"))
        // Five seconds of virtual time on the main looper drive the countdown that starts at 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The seconds left are read from between the parentheses of the button text; 25..26 allows
        // one tick of slack.
        val left = button.text.toString().substringAfter("(").substringBefore(")").toInt()
        assertTrue("$left seconds left", left in 25..26)
    }

    @Test
    fun aGrantedPermissionMovesTheChainOnAndARefusedOneShowsItsDialog() {
        // Storage and all-files access are granted on this device, so the chain starts at installing unknown apps.
        val activity = TestDevice.start().get()
        val install = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.intent.action)
        // Granting the install permission before the result arrives makes the chain treat the step
        // as done and move on to the overlay screen.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()

        val overlay = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.action)
        // A cancelled overlay screen with the overlay permission still off leaves the chain
        // showing its fragment tagged "PermissionManager".
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PermissionManager") != null)
    }
}
