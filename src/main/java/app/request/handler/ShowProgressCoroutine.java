/*
 * Coroutine body that shows or updates the controller's progress dialog. On the first run it
 * creates a VanProgressDialog, shows it, connects its cancel button to a DialogClickListener and
 * stores it on the controller; later runs reuse the stored dialog. Each run then sets the message,
 * starts the countdown and enables or disables cancel. Any exception is logged and swallowed, so
 * the caller never sees a failure.
 */
package app.request.handler;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import app.payment2.DialogClickListener;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dialogs.VanProgressDialog;
import kotlin.jvm.functions.Function2;
import ipc.PaymentController;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ShowProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured arguments into a fresh instance bound to the given continuation, as
        // SuspendLambda needs for each start.
        ShowProgressCoroutine coroutine = new ShowProgressCoroutine(this.controller, this.message, this.progress, this.cancelable, continuation);
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        ((ShowProgressCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PaymentController controller = this.controller;
        // Rethrows if the coroutine was resumed with a failure, before any UI work is done.
        ResultKt.throwOnFailure(obj);
        try {
            // Create the progress dialog once and reuse it afterwards
            if (controller.progressDialog == null) {
                VanProgressDialog dlgProgress = new VanProgressDialog((Activity) controller.activity);
                dlgProgress.show();

                DialogClickListener listener = new DialogClickListener(1, dlgProgress, controller);
                ((Button) dlgProgress.binding.cancelButton).setOnClickListener(listener);

                // Stored only after show and the listener setup succeed, so a failure there leaves
                // the field null and the next run tries again.
                controller.progressDialog = dlgProgress;
            }

            VanProgressDialog progress1 = (VanProgressDialog) controller.progressDialog;
            Intrinsics.checkNotNull(progress1);
            VanProgressDialog progress2 = progress1;
            // String.valueOf turns a null message into the text "null".
            progress2.setMessage(String.valueOf(this.message));
            int duration = this.progress;
            progress2.startCountdown(duration);
            boolean value = this.cancelable;
            progress2.setCancelEnabled(value);
        }
        catch (Exception e) {
            Log.e("DRANODEXHandler", "showProgress Exception", e);
        }

        return Unit.INSTANCE;
    }

    public final PaymentController controller;
    public final String message;
    public final int progress;
    public final boolean cancelable;

    public ShowProgressCoroutine(PaymentController ipp, String str, int duration, boolean value, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke takes.
        super(2, continuation);
        this.controller = ipp;
        this.message = str;
        this.progress = duration;
        this.cancelable = value;
    }
}
