/*
 * Runs a foreground service that hosts the payment HTTP server on port 15991 and holds each
 * incoming request open as a session. For each request, the server's ctx lambda stores a
 * CompletableDeferred in sessions under the requestId, emits the request on requestLimiter and
 * waits for that deferred to be completed. onCreate sets up the notification channel and
 * foreground state before it starts the server. onDestroy stops the server and then completes
 * every open session with a 503 JSON body.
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
import httpserver.PaymentBinder
import java.net.BindException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import log.Logger
import notification.ChannelHelper

class PaymentHttpService : Service() {

    private val binder = PaymentBinder(this)
    private var server: HttpServer? = null

    /**
     * With no replay and 16 extra buffer slots, emit suspends only after 16 requests are buffered
     * and not yet taken by collectors.
     */
    val requestLimiter = MutableSharedFlow<HttpBridgeRequest>(extraBufferCapacity = 16)

    /** 활성 세션 추적 — 서비스 종료 시 미응답 세션에 오류 전송 */
    val sessions = ConcurrentHashMap<String, CompletableDeferred<HttpBridgeResponse>>()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelHelper.init()
            val paymentChannel = ChannelHelper.paymentChannel()
            ChannelHelper.register(paymentChannel)

            // 알림 채널 생성
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(paymentChannel)
        }

        // 포그라운드 서비스 알림 생성
        val notification = NotificationCompat.Builder(this, "payment_http_server")
            .setContentTitle(getString(R.string.app_name))
            .setContentText("결제 서버 실행 중")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        startForeground(9596, notification)

        val httpServer = HttpServer(
            port = 15991,
            requestTimeoutMs = 120_000,
            ctx = { request ->
                val pending = CompletableDeferred<HttpBridgeResponse>()
                sessions[request.requestId] = pending
                try {
                    requestLimiter.emit(request)
                    // The handler suspends here until the deferred is completed, either elsewhere
                    // through sessions or by the 503 that onDestroy sends.
                    pending.await()
                } finally {
                    sessions.remove(request.requestId)
                }
            },
        )
        try {
            httpServer.start()
            // server is assigned only after start succeeds, so onDestroy never calls stop on a
            // server that failed to start.
            server = httpServer
        } catch (e: BindException) {
            Logger.e("PaymentHttpService", "결제 포트 15991 바인드 실패. 서비스 종료", e)
            stopSelf()
        } catch (e: Exception) {
            Logger.e("PaymentHttpService", "결제 HTTP 서버 시작 실패. 서비스 종료", e)
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    override fun onDestroy() {
        runCatching { server?.stop() }
            .onFailure { Logger.e("PaymentHttpService", "결제 HTTP 서버 종료 실패", it as? Exception ?: Exception(it)) }
        server = null
        // 미응답 세션에 오류 전송
        sessions.values.forEach { session ->
            if (!session.isCompleted) {
                // Completing the deferred resumes the waiting ctx lambda, and its finally block
                // removes the entry. The isCompleted check skips sessions that were already
                // answered.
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
        sessions.clear()
        super.onDestroy()
    }
}
