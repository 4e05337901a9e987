/*
 * Reacts only to the broadcast sent after this app's own package is replaced. It then gets a
 * logger from the Application through Marker and tries to launch MainActivity in a fresh task,
 * logging the failure if the launch is refused.
 */
package com.norretix.cloudpos.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norretix.cloudpos.activity.MainActivity
import logging.Logger

/** 앱 교체(업데이트/재설치) 감지 → 포그라운드 재시작 요청(BAL 차단 시 실패 가능) */
public class PackageReplacedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return

        val appContext = context.applicationContext
        // The application object must implement Marker. Otherwise this cast throws
        // ClassCastException before anything is logged.
        val logger = (appContext as Marker).logger()
        logger.info(TAG, "앱 교체 완료 감지. 메인 액티비티 재시작")

        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a receiver's context.
        // CLEAR_TASK discards any existing task for the activity.
        val i = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        runCatching { context.startActivity(i) }
            .onFailure {
                logger.info(TAG, "업데이트 후 재시작 실패(BAL 차단 여부 확인 필요)")
                logger.error(TAG, it)
            }
    }

    private companion object {
        const val TAG = "PackageReplacedReceiver"
    }

    /** The application hands out the logger (MyApplication). */
    public interface Marker {
        fun logger(): Logger
    }
}
