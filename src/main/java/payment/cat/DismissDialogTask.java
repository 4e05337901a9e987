/*
 * Runnable posted to the main-looper handler that dismisses the owner's progress dialog and clears
 * the shared dialog field, so the next ShowDialogTask builds a new dialog.
 */
package payment.cat;

import dialogs.VanProgressDialog;

public final class DismissDialogTask implements Runnable {
    public final int kind;
    public final CatTerminalHandler owner;

    public DismissDialogTask(CatTerminalHandler terminal, int kind) {
        this.kind = kind;
        this.owner = terminal;
    }

    @Override
    public final void run() {
        // Both branches do the same work, so every kind value dismisses the dialog the same way; a
        // null dialog means there is nothing to do.
        switch (kind) {
            case 0: {
                CatTerminalHandler t = this.owner;
                VanProgressDialog dialog = t.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    t.dialog = null;
                }
                break;
            }
            default: {
                CatTerminalHandler t = this.owner;
                VanProgressDialog dialog = t.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    t.dialog = null;
                }
                break;
            }
        }
    }
}
