package app.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.norretix.cloudpos.R
import com.norretix.cloudpos.activity.ErrorActivity
import kotlinx.coroutines.delay

/**
 * 오류 화면에서 30초부터 카운트다운을 표시하고, 0이 되면 앱을 재시작한다.
 */
suspend fun ErrorActivity.errorRestartCountdown() {

    var countDown = 30
    // Runs 31 times, showing 30 down to 0. The 0 label appears before the restart is scheduled.
    while (countDown > -1) {
        binding.restartBtn.text = getString(
            R.string.error_restart_count,
            getString(R.string.error_restart), countDown
        )
        if (countDown == 0) {
            restartApp()
            break
        } else {
            delay(1000)
            --countDown
        }
    }
}

/** Schedules the app's launch 100 ms ahead, then ends this process (the countdown's end and the button). */
fun ErrorActivity.restartApp() {
            // 알람으로 앱 재실행을 예약한 뒤 프로세스 종료
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The relaunch fires 100 ms later so that this process has time to exit first.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
            Runtime.getRuntime().exit(0)
}
