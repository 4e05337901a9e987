/*
 * Click handler for the buttons of a CommonDialogFragment. A buttonType of 0 reports a confirm to
 * the fragment's commonDialogResultCallback, and every other value reports a cancel. After either
 * report, the fragment's P(false, false) is called.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CommonDialogClickListener implements View.OnClickListener {
    public final int buttonType;
    public final CommonDialogFragment fragment;
    
    public CommonDialogClickListener(final CommonDialogFragment fragment, final int buttonType) {
        this.buttonType = buttonType;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // The callback is read at click time, not at construction, so a callback assigned to the
        // fragment later is still used. If none was ever assigned, the click throws
        // UninitializedPropertyAccessException and P is not reached.
        switch (this.buttonType) {
            default: {
                final CommonDialogFragment fragment = this.fragment;
                final CommonDialogFragment.ResultCallback listener = fragment.commonDialogResultCallback;
                if (listener != null) {
                    listener.onCancel();
                    final CommonDialogFragment commonDialogFragment = fragment;
                    commonDialogFragment.P(false, false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("commonDialogResultCallback");
                throw null;
            }
            case 0: {
                final CommonDialogFragment fragment3 = this.fragment;
                final CommonDialogFragment.ResultCallback listener3 = fragment3.commonDialogResultCallback;
                if (listener3 != null) {
                    listener3.onConfirm();
                    final CommonDialogFragment commonDialogFragment = fragment3;
                    commonDialogFragment.P(false, false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("commonDialogResultCallback");
                throw null;
            }
        }
    }
}
