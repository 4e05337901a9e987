/*
 * Runs a foreground service that hosts the print HTTP server on port 14458 and works the same way
 * as the payment service, with its own channel, notification and timeout. Each request is parked
 * as a CompletableDeferred in sessions, published on requestLimiter and awaited. When the service
 * is destroyed, any session that is still open is completed with a 503 error.
 */
package com.norretix.cloudpos.http

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norretix.cloudpos.R
import httpserver.HttpServer
import httpserver.PrintBinder
import java.net.BindException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import log.Logger
import notification.ChannelHelper

class PrintHttpService : Service() {

    private val binder = PrintBinder(this)
    private var server: HttpServer? = null

    /**
     * Holds at most 16 undelivered requests for collectors before emit suspends the request's
     * handler.
     */
    val requestLimiter = MutableSharedFlow<HttpBridgeRequest>(extraBufferCapacity = 16)

    /** 활성 세션 추적 — 서비스 종료 시 미응답 세션에 오류 전송 */
    val sessions = ConcurrentHashMap<String, CompletableDeferred<HttpBridgeResponse>>()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelHelper.init()
            val printChannel = ChannelHelper.printChannel()
            ChannelHelper.register(printChannel)

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(printChannel)
        }

        val notification = NotificationCompat.Builder(this, "print_http_server")
            .setContentTitle(getString(R.string.app_name))
            .setContentText("프린터 서버 실행 중")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        // This notification uses id 9597, which is separate from the payment service's 9596, so
        // the two foreground notifications do not replace each other.
        startForeground(9597, notification)

        // A requestTimeoutMs of 30 000 ms gives each print request 30 seconds, a quarter of the
        // payment server's 120 000 ms.
        val httpServer = HttpServer(
            port = 14458,
            requestTimeoutMs = 30_000,
            ctx = { request ->
                val pending = CompletableDeferred<HttpBridgeResponse>()
                sessions[request.requestId] = pending
                try {
                    requestLimiter.emit(request)
                    pending.await()
                } finally {
                    // This runs whether await returns, throws or is cancelled, so the entry does
                    // not outlive its request.
                    sessions.remove(request.requestId)
                }
            },
        )
        try {
            httpServer.start()
            server = httpServer
        } catch (e: BindException) {
            Logger.e("PrintHttpService", "프린터 포트 14458 바인드 실패. 서비스 종료", e)
            // On a bind or start failure the service stops itself. server stays null, so the later
            // onDestroy skips stop and only clears sessions.
            stopSelf()
        } catch (e: Exception) {
            Logger.e("PrintHttpService", "프린터 HTTP 서버 시작 실패. 서비스 종료", e)
            stopSelf()
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
     * again and starts a new server.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    override fun onDestroy() {
        runCatching { server?.stop() }
            .onFailure { Logger.e("PrintHttpService", "프린터 HTTP 서버 종료 실패", it as? Exception ?: Exception(it)) }
        server = null
        sessions.values.forEach { session ->
            if (!session.isCompleted) {
                session.complete(
                    HttpBridgeResponse(
                        requestId = "",
                        status = 503,
                        headers = mapOf("Content-Type" to "application/json"),
                        body = "{\"error\":\"service stopped\"}",
                    )
                )
            }
        }
        // Removes any entries whose lambdas have not yet resumed and run their own finally block.
        sessions.clear()
        super.onDestroy()
    }
}
