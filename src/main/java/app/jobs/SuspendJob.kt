/*
 * SuspendJob packs seven different suspend jobs into one class: a constructor stores an integer
 * kind and up to three captured values, and invoke picks the job by kind and casts the captured
 * values and its input to the types that job needs. Three jobs loop once a second until their
 * scope stops: a retry countdown, a second-display resend and an internet check. The others wrap
 * repeatOnLifecycle, wait for a bridge response through a shared map of deferreds, or send print
 * data. Nothing checks that the constructor values, kind and input fit together, so the caller
 * must pair them.
 */
package app.jobs

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.api.PrinterApi
import app.hardware.PrinterManager
import app.log.AppLog
import app.secondDisplay.SecondDisplayManager
import app.support.RetrofitServiceFactory
import app.ui.dialog.InternetErrorDialogFragment
import app.van.NetworkViewModel
import com.norretix.cloudpos.R
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.api.model.PrinterServerJson
import com.norretix.cloudpos.http.BridgeHttpService
import com.norretix.cloudpos.http.HttpBridgeRequest
import com.norretix.cloudpos.http.HttpBridgeResponse
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Suspend block shared by several coroutine jobs. [kind] selects the job that runs,
 * [first], [second] and [third] hold the values it captured.
 */
@Suppress("UNCHECKED_CAST")
class SuspendJob {
    /**
     * Only 3, 4, 6, 7, 8, 9 and 12 are handled; any other value is accepted here and fails later,
     * when invoke runs.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(activity: MainActivity, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        kind = 4
        first = activity
        second = state
        third = block
    }

    /**
     * General form: the values are stored as given, whatever kind is passed.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Leaves first null, so it fits every handled kind except 4 and 8, the only jobs that read
     * first.
     */
    constructor(second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = null
        this.second = second
        this.third = third
    }

    /**
     * Only third is set, which fits kind 6, the only job that reads nothing but third.
     */
    constructor(third: Any?, kind: Int) {
        this.kind = kind
        this.first = null
        this.second = null
        this.third = third
    }

    /**
     * Each branch casts input to the type its job expects, so a mismatched input throws
     * ClassCastException. Any kind not listed here throws IllegalArgumentException.
     */
    suspend fun invoke(input: Any?): Any? = when (kind) {
        3 -> countDownRetry(input as CoroutineScope)
        4 -> repeatWhileStarted()
        6 -> sendBridgeRequest(input as HttpBridgeRequest)
        7 -> printReceipt()
        8 -> postToPrinterServer()
        9 -> sendToSecondDisplay(input as Bitmap?)
        12 -> checkInternet(input as CoroutineScope)
        else -> throw IllegalArgumentException("SuspendJob kind $kind")
    }

    /**
     * The counter is a Ref.IntRef, so its value is shared with whoever created it. Each tick
     * lowers it, shows it on the retry button, and at zero dismisses the dialog and starts a
     * network check. Example: a start of 2 shows 1, then on the next tick shows 0 and dismisses.
     */
    private suspend fun countDownRetry(scope: CoroutineScope): Any? {
        val fragment = third as InternetErrorDialogFragment
        val countdown = second as Ref.IntRef
        while (scope.isActive) {
            AppLog.debug(
                "InternetErrorDialogFragment",
                "\uc778\ud130\ub137 \uc624\ub958 \ud0c0\uc774\uba38 \ub3d9\uc791. count = " + countdown.element
            )
            // The count is clamped at 0, so later ticks keep showing 0 instead of going negative.
            if (--countdown.element < 0) {
                countdown.element = 0
            }
            fragment.binding.retryBtn.text = fragment.requireContext().resources
                .getString(R.string.network_error_retry, countdown.element)
            if (countdown.element == 0) {
                fragment.dismiss()
                fragment.viewModel.startNetworkCheck()
            }
            delay(1000L)
        }
        return Unit
    }

    private suspend fun repeatWhileStarted(): Any? {
        val activity = first as MainActivity
        activity.lifecycle.repeatOnLifecycle(second as Lifecycle.State, third as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    /**
     * The deferred is registered under the request id before the request is emitted, so a response
     * that arrives right after emit already has a deferred to complete.
     */
    private suspend fun sendBridgeRequest(request: HttpBridgeRequest): HttpBridgeResponse {
        val service = third as BridgeHttpService
        val pendingResponses = service.pendingCalls
        val response = CompletableDeferred<HttpBridgeResponse>()
        pendingResponses.put(request.requestId, response)
        try {
            service.requests.emit(request)
            return response.await()
        } finally {
            pendingResponses.remove(request.requestId)
        }
    }

    private suspend fun printReceipt(): Any? {
        val printerManager = second as PrinterManager
        val data = third as String
        val result = runCatching {
            printerManager.logManager.logInfo(
                "PrinterManager",
                "------------------------------------- \uc778\uc1c4 \uc2dc\uc791 -------------------------------------"
            )
            // The continuation is handed to sendPrintRequest, which either returns a result at
            // once or resumes the continuation later.
            suspendCoroutineUninterceptedOrReturn<Any?> { PrinterManager.sendPrintRequest(printerManager, data, it) }
        }
        // Failures are only logged, and the method returns Unit either way, so callers never see a
        // print error.
        if (result.isSuccess) {
            printerManager.logManager.logInfo("PrinterManager", "\uc778\uc1c4 \uc694\uccad \uc131\uacf5")
        }
        result.exceptionOrNull()?.let {
            printerManager.logManager.logInfo("PrinterManager", "\uc778\uc1c4 \uc694\uccad \uc2e4\ud328")
            printerManager.logManager.logException("PrinterManager", it)
        }
        printerManager.logManager.logInfo(
            "PrinterManager",
            "------------------------------------- \uc778\uc1c4 \uc885\ub8cc -------------------------------------"
        )
        return Unit
    }

    private suspend fun postToPrinterServer(): Any? {
        val printerApi = RetrofitServiceFactory.createService(
            (first as PrinterManager).retrofitManager,
            "http://" + (second as String),
            "14458",
            PrinterApi::class.java
        ) as PrinterApi
        // Unlike printReceipt, this has no runCatching, so a failed call propagates to the caller.
        val body: ResponseBody = printerApi.print(third as PrinterServerJson)
        AppLog.info("PrinterManager", "response: " + body.string())
        return body
    }

    private suspend fun sendToSecondDisplay(bitmap: Bitmap?): Any? {
        val manager = third as SecondDisplayManager
        // A null bitmap ends the job at once without sending anything.
        if (bitmap == null) {
            return Unit
        }
        // Resend the image every second while the scope is active
        while ((second as CoroutineScope).isActive) {
            // A failed send is logged, and the loop still goes on to the next one-second round.
            val result = runCatching { manager.sender.send(bitmap) }
            result.exceptionOrNull()?.let {
                manager.logger.logException("SecondDisplayManager", it)
                AppLog.error("SecondDisplayManager", "\uc804\uc1a1 \uc2e4\ud328: " + bitmap, it)
            }
            delay(1000L)
        }
        return Unit
    }

    /**
     * Each pass publishes the seconds left, tries one network check, and stops when the check
     * succeeds or when the attempts counter reaches 30. Example: attempts 12 shows 18; attempts 35
     * would show 0 after clamping.
     */
    private suspend fun checkInternet(scope: CoroutineScope): Any? {
        val viewModel = second as NetworkViewModel
        val attempts = third as Ref.IntRef
        while (scope.isActive) {
            var remaining = 30 - attempts.element
            if (remaining < 0) {
                remaining = 0
            }
            viewModel.timeoutSeconds.value = remaining
            AppLog.debug(
                "NetworkViewModel",
                "------ \uc2e4\uc81c \uc778\ud130\ub137 \uc5f0\uacb0 \uccb4\ud06c \uc2dc\uc791 ("
                        + attempts.element + ") --------------------------------------"
            )
            val result = runCatching { viewModel.networkRepository.checkNetwork2() }
            result.exceptionOrNull()?.let {
                viewModel.logManager.logException("NetworkViewModel", it)
            }
            // A check that throws counts as not connected.
            val connected = result.getOrDefault(false)
            // If attempts starts at 0, the pass with attempts 30 is the 31st check. It ends the
            // job even when that check fails, and reports false.
            if (connected || attempts.element == 30) {
                // Cancelling the scope makes the loop stop at its next isActive check, or at delay
                // if this code runs in that scope.
                scope.cancel(null)
                AppLog.info("NetworkViewModel", "\uc778\ud130\ub137 \uc5f0\uacb0 \uacb0\uacfc = " + connected)
                viewModel.setNetworkStatus(connected)
            }
            AppLog.debug(
                "NetworkViewModel",
                "------ \uc2e4\uc81c \uc778\ud130\ub137 \uc5f0\uacb0 \uccb4\ud06c \uc885\ub8cc ("
                        + attempts.element + ") --------------------------------------"
            )
            // The counter is raised only after both log lines, so the start and end lines of one
            // pass show the same count.
            attempts.element++
            delay(1000L)
        }
        return Unit
    }

}
