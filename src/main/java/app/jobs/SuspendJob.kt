package app.jobs

import android.graphics.Bitmap
import android.net.Uri
import android.view.InputEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.q_2
import androidx.lifecycle.repeatOnLifecycle
import app.api.PrinterApi
import app.blocks.LambdaBlock
import app.flow.ChannelFlowSource
import app.flow.ChannelProducer
import app.flow.CompletionFlow
import app.flow.FlowOperator
import app.flow.FlowStep
import app.flow.MappedFlow
import app.gesture.PositionEvent
import app.gesture.PositionHandler
import app.gesture.PositionTarget
import app.hardware.PrinterManager
import app.interaction.ActiveInteraction
import app.interaction.Interaction
import app.interaction.InteractionSourceImpl
import app.log.AppLog
import app.measurement.MeasurementClient
import app.network.FileObserverListener
import app.network.FileObserverRegistry
import app.network.ObserverUnregister
import app.node.NodeInvalidation
import app.runtime.LoopRunner
import app.runtime.LoopSignal
import app.secondDisplay.SecondDisplayManager
import app.snapshot.CallbackAction
import app.snapshot.SnapshotApplyScheduler
import app.snapshot.SnapshotState
import app.store.CompletionBlock
import app.store.DataState
import app.store.DataStoreCore
import app.store.FinalState
import app.store.ReadExceptionState
import app.store.StoreBlock
import app.store.StoreState
import app.store.UninitializedState
import app.store.UpdateMessage
import app.support.RetrofitServiceFactory
import app.ui.dialog.InternetErrorDialogFragment
import app.van.NetworkViewModel
import com.bumptech.glide.c_2
import com.norretix.cloudpos.R
import com.norretix.cloudpos.activity.MainActivity
import com.norretix.cloudpos.api.model.PrinterServerJson
import com.norretix.cloudpos.http.BridgeHttpService
import com.norretix.cloudpos.http.HttpBridgeRequest
import com.norretix.cloudpos.http.HttpBridgeResponse
import java.io.File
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
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(activity: MainActivity, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        // This constructor always builds a kind 4 job.
        kind = 4
        first = activity
        second = state
        third = block
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        // first is always null for jobs built this way.
        this.first = null
        this.second = second
        this.third = third
    }

    constructor(third: Any?, kind: Int) {
        this.kind = kind
        this.first = null
        this.second = null
        this.third = third
    }

    constructor(store: DataStoreCore, transform: suspend (Any?) -> Any?) {
        // This constructor always builds a kind 14 job.
        kind = 14
        first = null
        second = store
        third = transform
    }

    /**
     * Each branch casts input to the type its job expects, so a mismatched input throws
     * ClassCastException. Any kind not listed here runs the position handler.
     */
    suspend fun invoke(input: Any?): Any? = when (kind) {
        0 -> runTracked()
        1 -> collectInteractions(input as CoroutineScope)
        2 -> collectChannelFlow(input as CoroutineScope)
        3 -> countDownRetry(input as CoroutineScope)
        4 -> repeatWhileStarted()
        5 -> runLoop(input as CoroutineScope)
        6 -> sendBridgeRequest(input as HttpBridgeRequest)
        7 -> printReceipt()
        8 -> postToPrinterServer()
        9 -> sendToSecondDisplay(input as Bitmap?)
        10 -> applySnapshotChanges()
        11 -> registerSource()
        12 -> checkInternet(input as CoroutineScope)
        13 -> emitStoreData(input as FlowCollector<Any?>)
        14 -> updateStoreData(input as CoroutineScope)
        15 -> observeFile(input as ProducerScope<Unit>)
        16 -> emitInteraction()
        else -> runPositionHandler()
    }

    private suspend fun runTracked(): Any? {
        val interaction = third as ActiveInteraction
        val node = second as InteractionNode
        val interactions = node.activeInteractions
        try {
            (first as SuspendTask).run()
        } finally {
            // This runs in finally, so the interaction is dropped and the node invalidated even
            // when the task throws or is cancelled.
            interactions.remove(interaction)
            NodeInvalidation.invalidate(node)
        }
        return Unit
    }

    private suspend fun collectInteractions(scope: CoroutineScope): Any? {
        val source = second as InteractionSourceImpl
        source.interactions.collect(InteractionCollector(0, third as InteractionHandler, scope))
        return Unit
    }

    private suspend fun collectChannelFlow(scope: CoroutineScope): Any? {
        val collector = second as FlowCollector<Any?>
        val flow = third as ChannelFlowSource
        val context = flow.context
        val capacity = flow.capacity
        // An optional channel (-3) is produced as a buffered one (-2)
        val produceCapacity = if (capacity == -3) -2 else capacity
        val overflow = flow.onBufferOverflow
        val collectBlock = LambdaBlock(flow, null, 7)
        val channel = Channel<Any?>(produceCapacity, overflow)
        val producer = ChannelProducer(scope.newCoroutineContext(context), channel)
        // An ATOMIC start means the producer cannot be cancelled before it begins running. emitAll
        // below then drains its channel into the collector.
        producer.start(CoroutineStart.ATOMIC, producer, collectBlock)
        collector.emitAll(producer)
        return Unit
    }

    private suspend fun countDownRetry(scope: CoroutineScope): Any? {
        val fragment = third as InternetErrorDialogFragment
        val countdown = second as Ref.IntRef
        while (scope.isActive) {
            AppLog.debug(
                "InternetErrorDialogFragment",
                "\uc778\ud130\ub137 \uc624\ub958 \ud0c0\uc774\uba38 \ub3d9\uc791. count = " + countdown.element
            )
            // The count is decremented before it is shown and held at 0, so a start value of 3
            // displays 2, 1, then 0 on successive ticks, and the dialog closes on the tick that
            // reaches 0.
            if (--countdown.element < 0) {
                countdown.element = 0
            }
            fragment.binding.retryButton.text = fragment.requireContext().resources
                .getString(R.string.network_error_retry, countdown.element)
            if (countdown.element == 0) {
                fragment.dismiss()
                fragment.viewModel.onTimeout()
            }
            delay(1000L)
        }
        return Unit
    }

    private suspend fun repeatWhileStarted(): Any? {
        val activity = first as MainActivity
        // repeatOnLifecycle reruns the block each time the activity reaches the given state. It
        // suspends until the lifecycle is destroyed.
        activity.lifecycle.repeatOnLifecycle(second as Lifecycle.State, third as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    private suspend fun runLoop(scope: CoroutineScope): Any? {
        (second as LoopRunner).run(scope, third as LoopSignal)
        return Unit
    }

    private suspend fun sendBridgeRequest(request: HttpBridgeRequest): HttpBridgeResponse {
        val service = third as BridgeHttpService
        val pendingResponses = service.pendingCalls
        val response = CompletableDeferred<HttpBridgeResponse>()
        // The deferred is registered before the request is emitted, so a response that arrives
        // right away finds its entry.
        pendingResponses.put(request.requestId, response)
        try {
            service.requests.emit(request)
            return response.await()
        } finally {
            // The entry is removed on success, failure or cancellation, so no deferred outlives
            // its call.
            pendingResponses.remove(request.requestId)
        }
    }

    private suspend fun printReceipt(): Any? {
        val printerManager = second as PrinterManager
        val data = third as String
        // runCatching keeps a print failure from escaping, and the end marker below is logged
        // either way.
        val result = runCatching {
            printerManager.logger.log(
                "PrinterManager",
                "------------------------------------- \uc778\uc1c4 \uc2dc\uc791 -------------------------------------"
            )
            printerManager.print(data)
        }
        c_2.L(result)
        if (result.isSuccess) {
            printerManager.logger.log("PrinterManager", "\uc778\uc1c4 \uc694\uccad \uc131\uacf5")
        }
        result.exceptionOrNull()?.let {
            printerManager.logger.log("PrinterManager", "\uc778\uc1c4 \uc694\uccad \uc2e4\ud328")
            printerManager.logger.logError("PrinterManager", it)
        }
        printerManager.logger.log(
            "PrinterManager",
            "------------------------------------- \uc778\uc1c4 \uc885\ub8cc -------------------------------------"
        )
        return Unit
    }

    private suspend fun postToPrinterServer(): Any? {
        // The base URL is built from the host string, with the port passed as a separate string.
        val printerApi = RetrofitServiceFactory.create(
            (first as PrinterManager).httpClient,
            "http://" + (second as String),
            "14458",
            PrinterApi::class.java
        ) as PrinterApi
        val body: ResponseBody = printerApi.print(third as PrinterServerJson)
        // The response body is read here for the log.
        AppLog.info("PrinterManager", "response: " + body.string())
        return body
    }

    private suspend fun sendToSecondDisplay(bitmap: Bitmap?): Any? {
        val manager = third as SecondDisplayManager
        // A null bitmap returns at once and sends nothing.
        if (bitmap == null) {
            return Unit
        }
        // Resend the image every second while the scope is active
        while ((second as CoroutineScope).isActive) {
            // A failed send is logged and the loop keeps resending.
            val result = runCatching { manager.sender.send(bitmap) }
            result.exceptionOrNull()?.let {
                manager.logger.logError("SecondDisplayManager", it)
                AppLog.error("SecondDisplayManager", "\uc804\uc1a1 \uc2e4\ud328: " + bitmap, it)
            }
            delay(1000L)
        }
        return Unit
    }

    private suspend fun applySnapshotChanges(): Any? {
        (third as ReceiveChannel<Unit>).consumeEach {
            // The flag is cleared before the check, so a signal raised during this pass schedules
            // another one.
            SnapshotApplyScheduler.pending.set(false)
            // The modified set is read under the snapshot lock. The global snapshot only advances
            // when it has changes.
            val hasPendingChanges = synchronized(SnapshotState.lock) {
                SnapshotState.globalSnapshot.modified?.isNotEmpty() == true
            }
            if (hasPendingChanges) {
                SnapshotState.advanceGlobal()
            }
        }
        return Unit
    }

    private suspend fun registerSource(): Any? {
        (first as MeasurementClient).manager.registerSource(second as Uri, third as InputEvent?)
        return Unit
    }

    private suspend fun checkInternet(scope: CoroutineScope): Any? {
        val viewModel = second as NetworkViewModel
        val attempts = third as Ref.IntRef
        while (scope.isActive) {
            // This is the number of seconds shown to the user, clamped at 0. For example, 12
            // attempts give 30 - 12 = 18.
            var remaining = 30 - attempts.element
            if (remaining < 0) {
                remaining = 0
            }
            viewModel.remainingSeconds.value = remaining
            AppLog.debug(
                "NetworkViewModel",
                "------ \uc2e4\uc81c \uc778\ud130\ub137 \uc5f0\uacb0 \uccb4\ud06c \uc2dc\uc791 ("
                        + attempts.element + ") --------------------------------------"
            )
            val result = runCatching { viewModel.networkChecker.check() }
            c_2.L(result)
            result.exceptionOrNull()?.let {
                viewModel.logger.logError("NetworkViewModel", it)
            }
            // A failed check counts as not connected. The exception is only logged.
            val connected = result.getOrDefault(false)
            // Stops on the first success or once attempt 30 has run. Attempts are counted from the
            // value held in the ref, so starting at 0 allows up to 31 checks.
            if (connected || attempts.element == 30) {
                // Cancelling the scope does not end this pass at once. The result callback, the
                // log and the increment below still run, and the loop ends when the following
                // delay is cancelled.
                scope.cancel(null)
                AppLog.info("NetworkViewModel", "\uc778\ud130\ub137 \uc5f0\uacb0 \uacb0\uacfc = " + connected)
                viewModel.onNetworkResult(connected)
            }
            AppLog.debug(
                "NetworkViewModel",
                "------ \uc2e4\uc81c \uc778\ud130\ub137 \uc5f0\uacb0 \uccb4\ud06c \uc885\ub8cc ("
                        + attempts.element + ") --------------------------------------"
            )
            attempts.element++
            delay(1000L)
        }
        return Unit
    }

    private suspend fun emitStoreData(collector: FlowCollector<Any?>): Any? {
        val store = third as DataStoreCore
        // The current state is read on the store's own scope before anything is emitted.
        val current = withContext(store.scope.coroutineContext, StoreBlock(store, null, 2)) as StoreState
        if (current is DataState) {
            collector.emit(current.value)
        } else {
            if (current is UninitializedState) {
                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            if (current is ReadExceptionState) {
                throw current.readException
            }
            // A final state ends the flow without emitting any value.
            if (current is FinalState) {
                return Unit
            }
        }
        val updates = FlowOperator(9, StoreBlock(store, null, 0), store.inMemoryCache.flow, false)
        val filtered = FlowOperator(12, updates, FlowStep(2, null, 4), false)
        val tracked = FlowOperator(filtered, q_2(current, null, 4))
        val mapped = MappedFlow(13, tracked)
        collector.emitAll(CompletionFlow(mapped, CompletionBlock(store, null)))
        return Unit
    }

    private suspend fun updateStoreData(scope: CoroutineScope): Any? {
        val store = second as DataStoreCore
        val ack = CompletableDeferred<Any?>()
        val currentState = store.inMemoryCache.currentState
        val message = UpdateMessage(third as suspend (Any?) -> Any?, ack, currentState, scope.coroutineContext)
        val actor = store.writeActor
        val result = actor.messageQueue.trySend(message)
        // A closed queue rethrows its close cause, or a ClosedSendChannelException when it was
        // closed normally. Any other failure makes check throw IllegalStateException.
        if (result.isClosed) {
            throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
        }
        check(!result.isFailure)
        // Only the first pending message starts the consumer
        if (actor.remainingMessages.value.getAndIncrement() == 0) {
            actor.scope.launch(block = LambdaBlock(actor, null, 24))
        }
        // Suspends until the consumer completes the ack, and returns its value.
        return ack.await()
    }

    private suspend fun observeFile(producer: ProducerScope<Unit>): Any? {
        val file = third as File
        val listener = FileObserverListener(15, file, producer)
        // A file with no parent directory throws here.
        val parentFile = file.parentFile!!
        val path = parentFile.canonicalFile.path
        synchronized(FileObserverRegistry.lock) {
            val observers = FileObserverRegistry.observers
            var observer = observers[path]
            // There is one shared observer per canonical parent path. It starts watching only when
            // its first listener is added.
            if (observer == null) {
                observer = FileObserverRegistry(path)
                observers[path] = observer
            }
            observer.listeners.add(listener)
            if (observer.listeners.size == 1) {
                observer.startWatching()
            }
        }
        val unregister = ObserverUnregister(1, path, listener)
        // The initial Unit gives collectors one emission before any file change.
        producer.send(Unit)
        // The listener stays registered until the producer closes, and then the unregister action
        // runs.
        producer.awaitClose(CallbackAction(7, unregister))
        return Unit
    }

    private suspend fun emitInteraction(): Any? {
        (first as InteractionSourceImpl).emit(second as Interaction)
        (third as DisposableHandle?)?.dispose()
        return Unit
    }

    private suspend fun runPositionHandler(): Any? {
        val handler = first as PositionHandler
        handler.invoke(second as PositionTarget, (third as PositionEvent).position)
        return Unit
    }
}
