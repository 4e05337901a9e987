/*
 * Runs one of six short jobs as a Kotlin coroutine body, chosen by kind and applied to target. The
 * jobs are: dismiss and clear a progress dialog held by a NiceCatHandler (0) or a
 * PaymentController (4); send a MimeMessage (1); write to the cash-drawer sysfs node while holding
 * a LogManagerHolder lock (2); show a printer-connection toast (3); and hand back an AppModule
 * (5). invoke, given a scope and a continuation, asks create for a fresh task with the same kind
 * and target, then runs that task's invokeSuspend once with Unit. No body ever returns
 * COROUTINE_SUSPENDED, so each job finishes inside that single call.
 */
package app.payment2;

import android.widget.Toast;

import app.hardware.LogManagerHolder;
import app.hardware.PrinterManager;
import app.log.AppLog;
import modules.AppModule;
import kotlin.ResultKt;

import dialogs.VanProgressDialog;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import ipc.PaymentController;

import java.io.File;
import java.io.FileWriter;

import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import kotlin.io.CloseableKt;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * One coroutine body per kind. The kind fixes the target's type; create gives each start a new
 * task on the same target (the value it gets is the coroutine's scope).
 */
public final class DeviceTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * kind picks both the body and the cast applied to target. Any value other than 0 to 4 is
     * treated as 5, in create and in invokeSuspend alike.
     */
    public final int kind;
    public final Object target;

    public DeviceTask(Object target, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.kind) {
            case 0 -> {
                return new DeviceTask((NiceCatHandler) this.target, completion, 0);
            }
            case 1 -> {
                return new DeviceTask((MimeMessage) this.target, completion, 1);
            }
            case 2 -> {
                return new DeviceTask((LogManagerHolder) this.target, completion, 2);
            }
            case 3 -> {
                return new DeviceTask((PrinterManager) this.target, completion, 3);
            }
            case 4 -> {
                return new DeviceTask((PaymentController) this.target, completion, 4);
            }
            default -> {
                return new DeviceTask((AppModule) this.target, completion, 5);
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0 -> {
                // Kinds 0 to 4 run the body only for its effect and return Unit, whatever
                // invokeSuspend produced.
                DeviceTask task = (DeviceTask) create((CoroutineScope) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 1 -> {
                DeviceTask task_1 = (DeviceTask) create((CoroutineScope) p1, (Continuation) p2);
                Unit unit_1 = Unit.INSTANCE;
                task_1.invokeSuspend(unit_1);
                return unit_1;
            }
            case 2 -> {
                DeviceTask task_2 = (DeviceTask) create((CoroutineScope) p1, (Continuation) p2);
                Unit unit_2 = Unit.INSTANCE;
                task_2.invokeSuspend(unit_2);
                return unit_2;
            }
            case 3 -> {
                DeviceTask task_3 = (DeviceTask) create((CoroutineScope) p1, (Continuation) p2);
                Unit unit_3 = Unit.INSTANCE;
                task_3.invokeSuspend(unit_3);
                return unit_3;
            }
            case 4 -> {
                DeviceTask task_4 = (DeviceTask) create((CoroutineScope) p1, (Continuation) p2);
                Unit unit_4 = Unit.INSTANCE;
                task_4.invokeSuspend(unit_4);
                return unit_4;
            }
            default -> {
                // Only kind 5 passes invokeSuspend's result through, so the caller receives the
                // AppModule target instead of Unit.
                DeviceTask task_5 = (DeviceTask) create((AppModule) p1, (Continuation) p2);
                Unit unit_5 = Unit.INSTANCE;
                return task_5.invokeSuspend(unit_5);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0 -> {
                // Dismiss the card terminal progress dialog
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows if the value this body was resumed with is a failed
                // Result. Each kind does this first, so such a failure surfaces before any dialog,
                // file or message is touched.
                ResultKt.throwOnFailure(result);
                VanProgressDialog vanProgressDialog = ((NiceCatHandler) this.target).progressDialog;
                if (vanProgressDialog != null) {
                    Intrinsics.checkNotNull(vanProgressDialog);
                    // The field is cleared after dismiss, so a second run of this kind finds null
                    // and does nothing.
                    vanProgressDialog.dismiss();
                    ((NiceCatHandler) this.target).progressDialog = null;
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                // Send the prepared mail
                CoroutineSingletons coroutineSingletons_1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Sends synchronously on the current thread. A send failure propagates out of the
                // coroutine, wrapped as an unchecked exception.
                try {
                    Transport.send((MimeMessage) this.target);
                } catch (javax.mail.MessagingException e) {
                    throw new IllegalStateException(e);
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                // Open the cash drawer by writing to its sysfs node
                CoroutineSingletons coroutineSingletons_2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                LogManagerHolder holder = (LogManagerHolder) this.target;
                // Holding the holder's lock keeps two drawer jobs from interleaving their log
                // lines and writes, and it makes any other code synchronised on the same holder
                // wait.
                synchronized (holder) {
                    Object result_2;
                    try {
                        // A fixed message is logged before the attempt and a second one after it,
                        // whether or not the write failed.
                        holder.logManager.logInfo("CashBoxManager", "------------------------------------- \ub3c8\ud1b5 \uc5f4\uae30 \uc2dc\uc791 -------------------------------------");
                        File file = new File("/sys/class/cashbox_class/xc_cashbox_open");
                        // If the node is missing or can't be opened, FileWriter throws here,
                        // nothing is written, and the outer catch records the failure.
                        FileWriter writer = new FileWriter(file);
                        try {
                            int writeValue = 1;
                            AppLog.debug("CashBoxManager", "\ub3c8\ud1b5 \uc5f4\uae30. path = " + file + ", value = " + writeValue);
                            writer.write(String.valueOf(writeValue));
                            writer.flush();
                        } catch (Throwable th) {
                            // An exception while writing is rethrown only after closeFinally has
                            // closed the writer. The file is therefore closed on both paths, with
                            // the success path closing it just below, and the error still reaches
                            // the outer catch.
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(writer, th);
                                throw th2;
                            }
                        }
                        writer.close();
                        result_2 = Unit.INSTANCE;
                    } catch (Throwable th3) {
                        // Any Throwable from opening, writing or closing becomes a Result failure
                        // here instead of escaping the coroutine.
                        result_2 = ResultKt.createFailure(th3);
                    }

                    // The failure is only logged; the job still returns Unit, so its result gives
                    // no sign of whether the drawer opened.
                    Throwable e2 = result_2 instanceof Result.Failure ? ((Result.Failure) result_2).exception : null;
                    if (e2 != null) {
                        holder.logManager.logException("CashBoxManager", e2);
                    }

                    holder.logManager.logInfo(
                            "CashBoxManager",
                            "------------------------------------- \ub3c8\ud1b5 \uc5f4\uae30 \uc885\ub8cc -------------------------------------"
                    );
                }
                return Unit.INSTANCE;
            }
            case 3 -> {
                // Report an invalid printer connection
                CoroutineSingletons coroutineSingletons_3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Duration 0 is Toast.LENGTH_SHORT. The text is read through the PrinterManager's
                // application context. Android's makeText needs a thread with a Looper, so this
                // job has to run on such a thread, normally the main one.
                Toast.makeText(((PrinterManager) this.target).application, ((PrinterManager) this.target).application.getString(com.norretix.cloudpos.R.string.toast_invalid_printer_connection), 0).show();
                return Unit.INSTANCE;
            }
            case 4 -> {
                // Dismiss the payment progress dialog
                CoroutineSingletons coroutineSingletons_4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The controller's progressDialog is cast to VanProgressDialog, so a different
                // dialog type stored there makes this job throw. As with kind 0, the field is
                // cleared after dismiss.
                VanProgressDialog vanProgressDialog_2 = (VanProgressDialog) ((PaymentController) this.target).progressDialog;
                if (vanProgressDialog_2 != null) {
                    Intrinsics.checkNotNull(vanProgressDialog_2);
                    vanProgressDialog_2.dismiss();
                    ((PaymentController) this.target).progressDialog = null;
                }
                return Unit.INSTANCE;
            }
            default -> {
                CoroutineSingletons coroutineSingletons_5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Returns the target itself as the coroutine's result, which invoke hands back
                // unchanged.
                return (AppModule) this.target;
            }
        }
    }
}
