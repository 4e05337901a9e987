package app.receive;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * The worker TaskDispatcher kind 7 reads from a TerminalPaymentHandler whose payment app answers
 * with recv_code and recv_data: ReceiveParser turns that answer into an ApiResponse for posCallback,
 * and kind 7 maps it to the page's result, logging under tag. No TerminalPaymentHandler kind here
 * creates it (the agent app of that flow is not launched; README, ReceiveParser).
 */
public final class ConnectionContext {
    public final Activity activity;
    public final Object tag = "ConnectionContext";
    public Function1 posCallback;

    public ConnectionContext(Activity activity) {
        this.activity = activity;
    }
}
