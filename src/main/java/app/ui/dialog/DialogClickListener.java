/*
 * Adapts a Kotlin Function0 to a DialogInterface button listener so DialogManager can attach each
 * button's callback. buttonType records which button the listener was built for: DialogManager
 * passes 0 and 1 for negative buttons, 2 for positive and 3 for neutral. The clicked index n is
 * ignored.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    public final Function0 callback;
    
    public DialogClickListener(final Function0 callback, final int buttonType) {
        this.buttonType = buttonType;
        this.callback = callback;
    }
    
    // Every button type runs the same callback.
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.buttonType) {
            default: {
                this.callback.invoke();
                return;
            }
            case 2: {
                this.callback.invoke();
                return;
            }
            case 1: {
                this.callback.invoke();
                return;
            }
            case 0: {
                this.callback.invoke();
                return;
            }
        }
    }
}
