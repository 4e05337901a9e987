package app.progress;





import android.os.Handler;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import android.os.Looper;
import android.util.Log;






import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;








import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;






import app.payment.toss.TossFrontConfig;



/**
 * 토스 결제 프로그램의 로컬 WebSocket(ws://host:port/)에 연결하는 클라이언트.
 *
 * - 동시 요청을 막기 위해 in-flight 플래그를 둔다.
 */
public final class FrontSocketClient {

    // 현재 진행 건 상태
    public volatile WebSocket webSocket;
    /**
     * start reads this to decide whether it can send at once. TossPaymentHandler.release resets it
     * to false.
     */
    public volatile boolean connected;
    /**
     * Pending request state. start writes it, finishRequest clears it, and both hold the monitor
     * of this instance. A non-null callback is the marker that a request is still open.
     */
    public Function1 callback;
    public String pendingResultType;
    public String pendingTransactionId;
    public String pendingRequest;
    public Function0 pendingReceiver;
    /**
     * Holds the exact Runnable posted in start, so that finishRequest and release can remove that
     * same instance from mainHandler.
     */
    public Runnable timeoutTask;

    public final TossFrontConfig config;
    public final OkHttpClient okHttpClient;
    public final Handler mainHandler;
    /**
     * compareAndSet in start claims this flag, and finishRequest resets it. A second start between
     * those two calls gets BusyState.
     */
    public final AtomicBoolean inFlight = new AtomicBoolean(false);
    public final FrontSocketListener socketListener;

    public FrontSocketClient(TossFrontConfig config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Pings every 20 seconds check the idle connection, and opening a connection is limited to
        // 10 seconds. A read timeout of 0 disables read timeouts, so the wait for a result is
        // bounded only by the 70-second request timer.
        builder.pingInterval(20L, unit);
        builder.connectTimeout(10L, unit);
        builder.readTimeout(0L, TimeUnit.MILLISECONDS);
        this.okHttpClient = builder.build();
        // Main-looper handler that runs the timeout and the posted callbacks.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.socketListener = new FrontSocketListener(this);
    }

    // ====================================================================
    // Public API
    // ====================================================================

    /**
     * 요청을 전송한다. 연결이 없으면 먼저 연결을 연다.
     * 이미 진행 중인 건이 있으면 바로 거절 콜백을 호출하고,
     * 70초 뒤 실행될 타임아웃 작업을 예약한다.
     *
     * @param message         전송할 요청 JSON
     * @param resultType      기다리는 결과 타입
     * @param transactionId   진행 건 식별자
     * @param paymentReceiver 전송 직전 UI 스레드에서 실행할 동작
     * @param callback        최종 결과를 받을 콜백
     */
    public void start(
            String message,
            String resultType,
            String transactionId,
            Function0 paymentReceiver,
            Function1 callback
    ) {
        // Only the caller that flips the flag from false to true continues. A concurrent caller
        // gets BusyState on the main thread and leaves the stored state of the running request
        // untouched.
        if (!inFlight.compareAndSet(false, true)) {
            runOnMainThread(() -> {
                callback.invoke(BusyState.INSTANCE);
                return Unit.INSTANCE;
            });
            return;
        }

        // The request is stored before the timer is posted or the socket is opened, so
        // finishRequest and sendPendingRequest can always see it.
        synchronized (this) {
            this.callback = callback;
            this.pendingResultType = resultType;
            this.pendingTransactionId = transactionId;
            this.pendingRequest = message;
            this.pendingReceiver = paymentReceiver;
        }

        // The timeout ends the request with TimeoutState. If the request already finished,
        // callback is null and finishRequest returns without effect.
        Runnable timeoutRunnable = () -> finishRequest(TimeoutState.INSTANCE);
        synchronized (this) {
            this.timeoutTask = timeoutRunnable;
        }
        // 70000 ms is 70 seconds, measured from the moment of this call.
        mainHandler.postDelayed(timeoutRunnable, 70000L);

        // With an existing connection the request is sent immediately. Otherwise a new socket is
        // opened with socketListener.
        if (connected && webSocket != null) {
            sendPendingRequest();
            return;
        }
        openSocket();
    }

    // ====================================================================
    // 내부 구현
    // ====================================================================

    public void openSocket() {
        // outcome holds Unit on success or a Kotlin Result.Failure that wraps the thrown
        // exception.
        Object outcome;
        try {
            Request.Builder builder = new Request.Builder();
            TossFrontConfig config = this.config;
            builder.url("ws://" + config.host + ":" + config.port + "/");
            Request request = builder.build();
            // newWebSocket returns at once and connects asynchronously. Later connection failures
            // reach socketListener, not this catch.
            this.webSocket = this.okHttpClient.newWebSocket(request, this.socketListener);
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }

        Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (error != null) {
            Log.e("TossFrontSocket", "openSocket error", error);
            String message = error.getMessage();
            // Some exceptions carry no message, so a fixed text keeps the ConnectFailed message
            // non-null.
            if (message == null) {
                message = "connect error";
            }

            // Ends the pending request right away, so the caller does not wait for the 70-second
            // timeout.
            this.finishRequest(new ConnectFailed(message));
        }
    }

    /** 현재 진행 건을 종료하고 callback에 결과를 전달한다(중복 호출 방지). */
    public void finishRequest(TossOutcome outcome) {
        // Ref.ObjectRef carries the callback taken under the lock into the lambda that runs later.
        final Ref.ObjectRef callback = new Ref.ObjectRef();
        Runnable timer;
        synchronized (this) {
            Function1 cb = this.callback;
            // A null callback means the request was already finished or released. A timeout that
            // fires after a result, for example, therefore does nothing.
            if (cb == null) {
                return;
            }
            callback.element = cb;

            // The timer is taken and every pending field is cleared in one locked step, so only
            // one caller ever receives the callback.
            timer = this.timeoutTask;
            this.callback = null;
            this.pendingResultType = null;
            this.pendingTransactionId = null;
            this.pendingRequest = null;
            this.pendingReceiver = null;
            this.timeoutTask = null;
        }

        // removeCallbacks cancels the timer only if it is still queued. It is harmless when the
        // timer itself is the caller.
        if (timer != null) {
            mainHandler.removeCallbacks(timer);
        }
        // inFlight is released before the callback runs, so the callback may call start again
        // without getting BusyState.
        this.inFlight.set(false);

        runOnMainThread(() -> {
            Function1 listener = (Function1) callback.element;
            if (listener != null) {
                listener.invoke(outcome);
            }
            return Unit.INSTANCE;
        });
    }

    public void sendPendingRequest() {
        String message;
        Function0 receiver;
        synchronized (this) {
            // pendingReceiver is cleared so the UI action runs at most once. pendingRequest stays
            // set so a reopened socket can still send it.
            message = this.pendingRequest;
            receiver = this.pendingReceiver;
            this.pendingReceiver = null;
        }

        if (message != null) {
            WebSocket socket = this.webSocket;
            // With no socket object, a new one is opened and the request stays pending.
            if (socket == null) {
                this.openSocket();
                return;
            }

            if (receiver != null) {
                // The receiver is meant to run before the send. Off the main thread it is only
                // posted, so it may actually run after send.
                this.runOnMainThread(receiver);
            }

            Log.d("TossFrontSocket", "send: " + message);
            // OkHttp's send returns false when the socket is closing or closed, or when its
            // outgoing queue is full. The request then ends as ConnectFailed.
            if (!socket.send(message)) {
                this.finishRequest(new ConnectFailed("send failed"));
            }
        }
    }

    public void runOnMainThread(final Function0 action) {
        // Runs inline when already on the main looper. Otherwise the action is wrapped in
        // ActionRunnable and posted through mainHandler.
        if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            action.invoke();
            return;
        }
        Runnable runnable = new ActionRunnable(action, 1);
        this.mainHandler.post(runnable);
    }

}
