/*
 * Runnable that shows or updates the owner's progress dialog on the main looper. It creates the
 * dialog only once, then applies the message, countdown and cancel setting to whichever dialog the
 * owner holds.
 */
package payment.cat;

import android.widget.Button;

import app.payment2.DialogClickListener;

import kotlin.jvm.internal.Intrinsics;

import dialogs.VanProgressDialog;

public final class ShowDialogTask implements Runnable {
    public final CatTerminalHandler owner;
    public final String text;
    public final int number;
    public final boolean flag;

    public ShowDialogTask(CatTerminalHandler owner, String text, int number, boolean flag) {
        this.owner = owner;
        this.text = text;
        this.number = number;
        this.flag = flag;
    }

    @Override
    public final void run() {
        CatTerminalHandler owner = this.owner;
        String text = this.text;
        int number = this.number;
        boolean flag = this.flag;

        try {
            // A dialog is created only when none exists. It is made non-cancelable and shown, and
            // its cancel button gets a DialogClickListener built with that dialog and the owner.
            if (owner.dialog == null) {
                VanProgressDialog newDialog = new VanProgressDialog(owner.context);
                owner.dialog = newDialog;
                newDialog.setCancelable(false);
                newDialog.show();
                VanProgressDialog createdDialog = owner.dialog;
                Intrinsics.checkNotNull(createdDialog);
                DialogClickListener confirmListener = new DialogClickListener(3, createdDialog, owner);
                ((Button) createdDialog.binding.cancelButton).setOnClickListener(confirmListener);
            }

            // Each setter reads owner.dialog again, so a reused dialog only changes its text,
            // countdown and cancel state; number goes to startCountdown and flag to
            // setCancelEnabled.
            VanProgressDialog messageDialog = owner.dialog;
            Intrinsics.checkNotNull(messageDialog);
            messageDialog.setMessage(text);
            VanProgressDialog countdownDialog = owner.dialog;
            Intrinsics.checkNotNull(countdownDialog);
            countdownDialog.startCountdown(number);
            VanProgressDialog cancelDialog = owner.dialog;
            Intrinsics.checkNotNull(cancelDialog);
            cancelDialog.setCancelEnabled(flag);
        } catch (Exception ex) {
            // Exceptions are only printed, so the steps after a failing call are skipped.
            ex.printStackTrace();
        }

    }
}
