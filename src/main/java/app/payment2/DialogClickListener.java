/*
 * Handles a click on one of several dialogs, with kind choosing what the click means. Three kinds
 * cancel a payment in progress, and each first disables the dialog's cancel button. The handler is
 * then told to stop in one of three ways: by writing a byte to a serial link and completing the
 * handler, by a raw binder call to a bound service, or by clearing an active flag, posting a
 * dismissal and reporting a cancel response. Every other kind checks that three settings fields
 * are ten characters each, records the serial and closes the form with success.
 */
package app.payment2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norretix.cloudpos.R;

import kotlin.Lazy;

import databinding.DownloadSettingBinding;

import kotlin.LazyKt;

import dialogs.DownloadSettingDialog;
import dialogs.VanProgressDialog;

import app.garvelia.GarveliaResponse;
import payment.cat.CatTerminalHandler;
import payment.cat.DismissDialogTask;

import kotlin.jvm.internal.Intrinsics;

import ipc.PaymentController;

import app.payment.result.NiceResponse;


import app.voice.AmountValidator;

import vcat.SmartroVCatInterface;
import vcat.SmartroVCatProxy;

/**
 * Click handler for four dialogs. holder and owner are cast according to kind, so objects of the
 * wrong type for a kind fail with ClassCastException on click.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Kind 2 has no case of its own and so runs the settings check.
     */
    public final int kind; // 0: NICE cancel, 1: DRANODEX cancel, 3: GARVELIA CAT cancel, other: settings check
    public final Object holder;
    public final Object owner;

    public DialogClickListener(int kind, Object holder, Object owner) {
        this.kind = kind;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: { // NICE Cat cancel flow
                VanProgressDialog dialog = (VanProgressDialog) holder;
                NiceCatHandler handler = (NiceCatHandler) owner;
                // The button is disabled before the serial write, so it cannot start a second
                // cancel while this one completes.
                Button button = (Button) dialog.binding.cancelButton;
                button.setEnabled(false);
                handler.serialConnection.write(new byte[]{4}); // EOT
                String message = handler.activity.getString(R.string.nice_cat_user_cancel);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Completes with a user-cancel response carrying the localised text; the dialog's
                // cancel listener uses the same completion, but with its own stored message.
                handler.complete(NiceResponse.userCancel(message));
                return;
            }
            case 1: { // DRANODEX service cancel
                VanProgressDialog dialog = (VanProgressDialog) holder;
                PaymentController paymentController = (PaymentController) owner;
                ((Button) dialog.binding.cancelButton).setEnabled(false);
                try {
                    // Both casts and the binder call sit inside the try, so a null or differently
                    // typed interface fails with an exception that is caught and logged like any
                    // binder failure, rather than escaping the click handler.
                    SmartroVCatInterface vcatInterface = (SmartroVCatInterface) paymentController.dranodexVCatInterface;
                    SmartroVCatProxy binderProxy = (SmartroVCatProxy) vcatInterface;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The token must match the descriptor the service enforces, otherwise the
                        // service rejects the transaction.
                        data.writeInterfaceToken("service.vcat.dranodex.com.vcat.SmartroVCatInterface");
                        // Transaction code 3 on the DRANODEX binder; readException rethrows any
                        // exception the service sent back.
                        binderProxy.remote.transact(3, data, reply, 0);
                        reply.readException();
                    } finally {
                        // Both parcels come from the shared Parcel pool and go back in finally,
                        // even when transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Exception ex) {
                    Log.e("DRANODEXHandler", "cancelService Exception", ex);
                }
                return;
            }
            case 3: { // GARVELIA CAT cancel: stop waiting for the CAT and answer as a user cancel
                CatTerminalHandler terminal = (CatTerminalHandler) owner;
                ((Button) ((VanProgressDialog) holder).binding.cancelButton).setEnabled(false);
                // The flag makes this cancel run only once: if no payment is active, for example
                // because it already ended or was cancelled, the click just leaves the button
                // disabled.
                if (!terminal.paymentActive) {
                    return;
                }
                terminal.paymentActive = false;
                // Dismissal is posted to the terminal's handler, not done here, and the response
                // is delivered right after posting, so the callback can run before the dialog
                // closes.
                terminal.handler.post(new DismissDialogTask(terminal, 0));
                // All data fields are null; -1, the localised cancel text and the fixed code
                // -98305 fill the rest of the response.
                terminal.intentCallback.invoke(new GarveliaResponse(null, null, null, null, -1,
                        terminal.context.getString(R.string.nice_cat_user_cancel), -98305));
                return;
            }
            default: { // terminal settings check
                DownloadSettingBinding ui = (DownloadSettingBinding) holder;
                DownloadSettingDialog dialogCtx = (DownloadSettingDialog) owner;
                EditText terminalField = ui.terminalIdInput;
                EditText businessField = ui.businessNumInput;
                EditText serialField = ui.serialNumInput;

                String terminalId = terminalField.getText().toString();
                String bizNo = businessField.getText().toString();
                String serialNum = serialField.getText().toString();

                // Checks run in order and stop at the first failure, so one click shows at most
                // one toast; for example, a nine-character terminal ID toasts check_terminal_id
                // even if the other two fields are also wrong.
                if (terminalId.length() == 0 || terminalId.length() != 10) {
                    Toast.makeText(dialogCtx.getContext(), R.string.check_terminal_id, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bizNo.length() == 0 || bizNo.length() != 10) {
                    Toast.makeText(dialogCtx.getContext(), R.string.check_business_num, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (serialNum.length() == 0 || serialNum.length() != 10) {
                    Toast.makeText(dialogCtx.getContext(), R.string.check_serial_num, Toast.LENGTH_SHORT).show();
                    return;
                }

                Context ctx = dialogCtx.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
                // Preferences are fetched lazily, so they are only opened when the serial passes
                // AmountValidator.isValid.
                Lazy appPrefs$delegate = LazyKt.lazy(() -> ctx.getSharedPreferences("mainPrefs", 0));
                if (AmountValidator.isValid(serialNum)) {
                    ((SharedPreferences) appPrefs$delegate.getValue()).edit().putString("serialNum", serialNum).apply();
                }
                // The serial is set for the running process even when isValid rejects it, so it is
                // used now but not saved for the next start.
                AmountValidator.serialNo = serialNum;
                // Only reached when all three fields pass; every failed check returns earlier and
                // leaves the form open for correction.
                dialogCtx.finishWithResult(true);
                return;
            }
        }
    }
}
