/*
 * Shows the handler's payment progress dialog, creating it once and reusing it on later runs. It
 * sets the title, starts a 30-second countdown, and wires both the cancel button and the dialog's
 * cancel listener to complete the handler: the button through DialogClickListener kind 0, the
 * listener through DeferredAction kind 0. Nothing here suspends, so invokeSuspend runs to the end
 * in one call, logs any exception thrown while setting up the dialog, and returns Unit.
 */
package app.payment2;

import android.util.Log;
import android.widget.Button;

import kotlin.coroutines.Continuation;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import dialogs.VanProgressDialog;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PaymentDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final NiceCatHandler handler;
    public final String title;
    public final String message;

    public PaymentDialogCoroutine(NiceCatHandler handler, String dialogTitle, String cancelMsg, Continuation completion) {
        super(2, completion);
        this.handler = handler;
        this.title = dialogTitle;
        this.message = cancelMsg;
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        String dialogTitle = this.title;
        String cancelMsg = this.message;
        PaymentDialogCoroutine created = new PaymentDialogCoroutine(handler, dialogTitle, cancelMsg, completion);
        created.scope = receiver;
        return created;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Runs the new instance at once and returns Unit whatever happened inside, because
        // invokeSuspend never returns the suspended marker.
        PaymentDialogCoroutine coroutine = (PaymentDialogCoroutine) create((CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        NiceCatHandler handler = this.handler;
        String title = this.title;
        String cancelMessage = this.message;

        Object outcome;
        try {
            // The dialog is kept on the handler, so later runs and the click handlers all work on
            // the same instance.
            if (handler.progressDialog == null) {
                VanProgressDialog dialog = new VanProgressDialog(handler.activity);
                handler.progressDialog = dialog;
            }
            VanProgressDialog dialog = handler.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.show();
            dialog.setMessage(title);
            int timeoutSeconds = 30;
            dialog.startCountdown(timeoutSeconds);
            dialog.setCancelEnabled(true);

            DialogClickListener clickListener = new DialogClickListener(0, dialog, handler);
            ((Button) dialog.binding.cancelButton).setOnClickListener(clickListener);

            // The cancel listener sends the same byte as the button, but it completes with a
            // response built from this run's cancel message instead of the user-cancel string.
            dialog.onCancelListener = new DeferredAction(0, handler, cancelMessage);
            outcome = dialog;
        } catch (Throwable error) {
            // A setup error becomes a Result failure instead of propagating, so the launching
            // coroutine carries on and the error only shows in the log.
            outcome = ResultKt.createFailure(error);
        }
        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure != null) {
            Log.e("NICECatHandler", "결제 과정 팝업 띄우기 오류", failure);
        }
        return Unit.INSTANCE;
    }
}
