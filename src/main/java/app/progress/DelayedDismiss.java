/*
 * Shows a final status message on the handler's progress dialog and locks its cancel button. One
 * second later it dismisses the dialog and passes the stored result to the callback. It returns
 * Unit so it can serve as a Kotlin no-argument function, and each dialog step is skipped when the
 * handler holds no dialog.
 */
package app.progress;

import dialogs.VanProgressDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DelayedDismiss implements Function0 {
    public final Function1 callback;
    public final Resolved resolved;
    public final Object result;
    public final TossPaymentHandler view;

    public DelayedDismiss(TossPaymentHandler tossPaymentHandler, Resolved resolved, Function1 function1, Object obj2) {
        this.view = tossPaymentHandler;
        this.resolved = resolved;
        this.callback = function1;
        this.result = obj2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TossPaymentHandler handler = this.view;
        VanProgressDialog vanProgressDialog = handler.progressDialog;
        if (vanProgressDialog != null) {
            vanProgressDialog.setMessage(this.resolved.msg);
        }
        // The field is read again rather than reusing the earlier local; both null checks skip
        // silently when no dialog is open.
        VanProgressDialog vanProgressDialog2 = handler.progressDialog;
        if (vanProgressDialog2 != null) {
            vanProgressDialog2.setCancelEnabled(false);
        }
        // The delay is 1000 ms on handler.mainHandler, and dismissDialog is called before the
        // callback receives the stored result.
        handler.mainHandler.postDelayed(() -> {
            handler.dismissDialog();
            this.callback.invoke(this.result);
        }, 1000);
        return unit;
    }
}
