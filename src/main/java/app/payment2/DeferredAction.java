/*
 * Runs one of three deferred actions chosen by kind, each reading its inputs from the untyped
 * state and argument fields and returning Unit. The actions are: completing a handler with a
 * response after writing a single byte to its serial connection, passing an outcome to a listener
 * held in a shared reference, or replacing the single app-wide toast.
 */
package app.payment2;

import android.content.Context;
import android.widget.Toast;

import app.progress.TossOutcome;
import app.ui.Toaster;



import kotlin.Unit;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;



import app.payment.result.NiceResponse;




/**
 * Action chosen by kind; state and argument are cast per kind. Every branch returns Unit; any
 * other kind throws IllegalArgumentException.
 */
public final class DeferredAction implements Function0 {
    /**
     * Only 0, 2 and 3 have a case; 1 and every other value reach the default branch and throw.
     */
    public final int kind; // selects the action run by invoke()
    public final Object state;
    public final Object argument;

    public DeferredAction(int kind, Object state, Object argument) {
        this.kind = kind;
        this.state = state;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                NiceCatHandler handler = (NiceCatHandler) state;
                String message = (String) argument;
                // Sends the same single byte as the cancel-button path in DialogClickListener,
                // then completes the handler with a response built from the stored message.
                handler.serialConnection.write(new byte[]{4});
                NiceResponse event = new NiceResponse(message);
                handler.complete(event);
                return Unit.INSTANCE;
            }

            case 2: {
                ObjectRef holder = (ObjectRef) state;
                TossOutcome outcome = (TossOutcome) argument;
                // The listener is read when invoke runs, not when this action is built, so
                // whatever the shared reference holds at that moment is used; if it holds null,
                // the outcome is dropped.
                Function1 listener = (Function1) holder.element;
                if (listener != null) {
                    listener.invoke(outcome);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Context context = (Context) state;
                CharSequence text = (CharSequence) argument;
                // Toaster.toast holds the last toast shown; cancelling it first keeps only one on
                // screen, and storing the new one after show lets the next call cancel it in turn.
                Toast previous = Toaster.toast;
                if (previous != null) {
                    previous.cancel();
                }
                Toast createdToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                createdToast.show();
                Toaster.toast = createdToast;
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("DeferredAction kind " + kind);
        }
    }
}
