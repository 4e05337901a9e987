/*
 * Runs as a foreground service that tries to start one BridgeHttpServer on each fixed port, all
 * sharing one SuspendJob, and keeps the servers that started. If none starts, it stops itself.
 * onDestroy stops every kept server, then completes each unfinished deferred in pendingCalls with
 * a 503 JSON reply so that waiting callers are released.
 */
package com.norretix.cloudpos.http

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.bridge.BridgeBinder
import app.bridge.BridgeHttpServer
import app.jobs.SuspendJob
import com.norretix.cloudpos.R
import androidx.core.app.NotificationCompat
import java.net.BindException
import java.util.concurrent.ConcurrentHashMap
import app.log.AppLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow

class BridgeHttpService : Service() {

    val binder = BridgeBinder(this)
    /**
     * With no replay, values emitted while nothing collects are not kept; the 64 extra slots let
     * emitters get ahead of slow collectors without suspending.
     */
    val requests = MutableSharedFlow<HttpBridgeRequest>(extraBufferCapacity = 64)
    /**
     * Any deferred still open at onDestroy is completed with a 503 response.
     */
    val pendingCalls = ConcurrentHashMap<Any, CompletableDeferred<HttpBridgeResponse>>()

    /**
     * Holds only servers whose start() returned normally.
     */
    val servers = mutableListOf<BridgeHttpServer>()

    companion object {
        // 9개 포트 (고정 순서)
        @JvmField
        val ports = intArrayOf(15959, 15958,14443,14449,14442,14441,14446,15950, 18282)
    }

    override fun onBind(intent: Intent?): IBinder? = binder

    override fun onCreate() {
        super.onCreate()
        // Channels exist only from API 26, where the channel must be created before
        // startForeground uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("bridge_http_server", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, "bridge_http_server").run {
            setContentTitle(getString(R.string.app_name))
            setContentText("HTTP 서버 실행 중")
            setSmallIcon(R.mipmap.ic_launcher)
            // 진행 중(ongoing) 플래그
            setOngoing(true)
            // -1 is the low priority used below API 26, where channels do not apply.
            setPriority(-1)
            build()
        }
        // This runs before any bind attempt, so the service is in the foreground even if it then
        // stops itself.
        startForeground(9595, notification)

        val job = SuspendJob(null, null, this, 6)

        // 각 포트에서 BridgeHttpServer 실행 시도
        var anyStarted = false
        for (port in ports) {
            val server = BridgeHttpServer(port, job)
            try {
                server.start()
                servers.add(server)
                anyStarted = true
            } catch (e: BindException) {
                AppLog.e("BridgeHttpService", "포트 $port 바인드 실패", e)
            } catch (e: Exception) {
                AppLog.e("BridgeHttpService", "포트 $port HTTP 서버 시작 실패", e)
            }
        }

        if (!anyStarted) {
            AppLog.i("BridgeHttpService", "모든 포트 바인드 실패. 서비스 종료")
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the process is killed, the system may recreate the service, which runs onCreate and
        // its port attempts again.
        return START_STICKY
    }

    override fun onDestroy() {


        // 모든 서버 종료
        for (s in servers) {
            val port = if (s.wasStarted()) s.listeningPort else -1

            // runCatching keeps one failing stop from skipping the remaining servers.
            kotlin.runCatching {
                s.stop()
            }.onFailure { e ->
                AppLog.e("BridgeHttpService", "HTTP 서버 종료 실패 (port=$port)", e as? Exception ?: Exception(e))
            }
        }
        servers.clear()

        // 대기 중인 호출들을 취소 응답 처리
        pendingCalls.values.forEach {
            if (!it.isCompleted) {
                val resp = HttpBridgeResponse("", 503, mapOf("Content-Type" to "application/json"), "{\"error\":\"service stopped\"}")
                it.complete(resp)
            }
        }
        pendingCalls.clear()
        super.onDestroy()
    }


}
