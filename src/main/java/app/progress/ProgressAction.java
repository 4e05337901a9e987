/*
 * Updates the handler's progress dialog for a payment step chosen by index. 0 locks cancelling and
 * shows the canceling text, 1 shows the in-progress text, 2 shows the cancel-in-progress text, and
 * any other value replaces the dialog with a new one. The new dialog shows the connecting text,
 * starts a countdown of 60 and enables cancel, and its cancel button ends the socket request with
 * CanceledState. Steps 0 to 2 read handler.progressDialog and do nothing while it is null, so they
 * only take effect after the default branch has created a dialog.
 */
package app.progress;

import android.widget.Button;

import com.norretix.cloudpos.R;

import dialogs.VanProgressDialog;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ProgressAction implements Function0 {
    public final int index;
    public final TossPaymentHandler view;

    public ProgressAction(TossPaymentHandler tossPaymentHandler, int i) {
        this.index = i;
        this.view = tossPaymentHandler;
    }

    @Override
    public final Object invoke() {
        VanProgressDialog vanProgressDialog;
        Unit unit = Unit.INSTANCE;
        TossPaymentHandler handler = this.view;
        // Each case returns Unit right after its update, so only one step runs per call.
        switch (this.index) {
            case 0:
                // Cancel is locked before the message changes, so the user cannot trigger a second
                // cancel while canceling is shown.
                VanProgressDialog vanProgressDialog2 = handler.progressDialog;
                if (vanProgressDialog2 != null) {
                    vanProgressDialog2.setCancelEnabled(false);
                }
                vanProgressDialog = handler.progressDialog;
                if (vanProgressDialog != null) {
                    vanProgressDialog.setMessage(handler.getStringRes(R.string.toss_canceling));
                }
                return unit;
            case 1:
                vanProgressDialog = handler.progressDialog;
                if (vanProgressDialog != null) {
                    vanProgressDialog.setMessage(handler.getStringRes(R.string.toss_in_progress));
                }
                return unit;
            case 2:
                vanProgressDialog = handler.progressDialog;
                if (vanProgressDialog != null) {
                    vanProgressDialog.setMessage(handler.getStringRes(R.string.toss_cancel_in_progress));
                }
                return unit;
            default:
                // The current dialog is dismissed before the new one is created for
                // handler.activity.
                handler.dismissDialog();
                VanProgressDialog vanProgressDialog3 = new VanProgressDialog(handler.activity);
                // show is called first, then the message, countdown and cancel state are set on
                // the visible dialog.
                vanProgressDialog3.show();
                vanProgressDialog3.setMessage(handler.getStringRes(R.string.toss_connecting));
                vanProgressDialog3.startCountdown(60);
                vanProgressDialog3.setCancelEnabled(true);
                // The cancel button ends the request as a user cancel.
                android.view.View.OnClickListener clickListener = view -> handler.socket.finishRequest(CanceledState.INSTANCE);
                ((Button) vanProgressDialog3.binding.cancelButton).setOnClickListener(clickListener);
                // Storing the dialog last makes it the one that later steps 0 to 2 and
                // DelayedDismiss update.
                handler.progressDialog = vanProgressDialog3;
                return unit;
        }
    }
}
