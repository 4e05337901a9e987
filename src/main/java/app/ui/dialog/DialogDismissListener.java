/*
 * Removes a dialog's entry from DialogManager's tag map when that dialog is dismissed.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogManager manager;
    public final String tag;
    
    public DialogDismissListener(final DialogManager manager, final String tag) {
        this.manager = manager;
        this.tag = tag;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final String tag = this.tag;
        // The identity check stops the dismissal of an older dialog from removing a newer one that
        // showDialog has since stored under the same tag.
        if (this.manager.dialogs.get(tag) == dialogInterface) {
            this.manager.dialogs.remove(tag);
        }
    }
}
