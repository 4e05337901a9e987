package app.receive;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * The worker of a TerminalPaymentHandler whose payment app answers with recv_code and recv_data:
 * ReceiveParser turns that answer into an ApiResponse for posCallback, and TaskDispatcher kind 7
 * maps it to the page's result, logging under tag.
 */
public final class ConnectionContext {
    public final Activity activity;
    public final Object tag = "ConnectionContext";
    public Function1 posCallback;

    public ConnectionContext(Activity activity) {
        this.activity = activity;
    }
}
