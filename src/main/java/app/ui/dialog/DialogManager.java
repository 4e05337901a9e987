/*
 * Shows Material alert dialogs and toasts for one activity, keeping at most one showing dialog per
 * tag. showDialog builds and shows a non-cancelable dialog, records it in dialogs under its tag,
 * and attaches a DialogDismissListener that drops the entry when that dialog closes. dismiss looks
 * up a dialog by tag and closes it. showDialogWithDefaults supplies a close label and lets a bit
 * mask remove the negative button.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.log.AppLog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.norretix.cloudpos.R;

import java.util.LinkedHashMap;

public final class DialogManager {
    public final AppCompatActivity activity;
    /**
     * Maps each tag string to the last Dialog built for it. An entry leaves the map when its own
     * dialog is dismissed.
     */
    public final LinkedHashMap dialogs;
    
    public DialogManager(final AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.dialogs = new LinkedHashMap();
    }
    
    /**
     * Bit 0x4 drops the close label and bit 0x8 drops negativeCallback; in either case showDialog
     * gets a null and adds no negative button. For example, mask 0 gives a negative button
     * labelled install_pkg_close that runs negativeCallback, while mask 4 gives no negative
     * button. The neutral button is never set through this path.
     */
    public static void showDialogWithDefaults(final DialogManager dialogManager, final Integer n, final Integer n2, final Function0 negativeCallback, final Integer n3, final Function0 positiveCallback, final String tag, final int mask) {
        final Integer closeText = R.string.install_pkg_close;
        dialogManager.showDialog(n, n2, (mask & 0x4) != 0x0 ? null : closeText, (mask & 0x8) != 0x0 ? null : negativeCallback, n3, positiveCallback, null, null, tag);
    }
    
    public final void showDialog(final Integer n, final Integer n2, final Object o, final Function0 nullaryFunction, final Integer n3, final Function0 nullaryFunction2, final Integer n4, final Function0 o2, final String s) {
        Intrinsics.checkNotNullParameter(s, "tag");
        final Dialog existing = (Dialog) this.dialogs.get(s);
        // If a dialog under this tag is already showing, it wins and this call does nothing,
        // including ignoring the new callbacks. A stored dialog that is no longer showing is
        // replaced.
        if (existing != null && existing.isShowing()) {
            return;
        }
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
        // n, n2 and n3 are unboxed, so a null title, message or positive label throws
        // NullPointerException.
        builder.setTitle((int)n);
        builder.setMessage((int)n2);
        // Because the dialog is not cancelable, back presses and outside taps don't close it.
        builder.setCancelable(false);
        if (o != null && nullaryFunction != null) {
            if (o instanceof Integer) {
                final int intValue = (int)o;
                final DialogClickListener onClickListener = new DialogClickListener(nullaryFunction, 0);
                builder.setNegativeButton(intValue, onClickListener);
            }
            else if (o instanceof String) {
                final String s2 = (String)o;
                final DialogClickListener onClickListener2 = new DialogClickListener(nullaryFunction, 1);
                builder.setNegativeButton(s2, onClickListener2);
            }
            else {
                AppLog.warn("DialogManager", "지원하지 않는 버튼 타입입니다. negative = " + o);
            }
        }
        final DialogClickListener onClickListener3 = new DialogClickListener(nullaryFunction2, 2);
        builder.setPositiveButton((int)n3, onClickListener3);
        if (n4 != null && o2 != null) {
            final DialogClickListener onClickListener4 = new DialogClickListener(o2, 3);
            builder.setNeutralButton((int)n4, onClickListener4);
        }
        final Dialog dialog = builder.create();
        // The dialog is stored before the dismiss listener is attached and before show, so the
        // listener's identity check matches this dialog.
        this.dialogs.put(s, dialog);
        dialog.setOnDismissListener(new DialogDismissListener(this, s));
        dialog.show();
    }
    
    public final void showToast(final Object o) {
        Intrinsics.checkNotNullParameter(o, "msg");
        final AppCompatActivity activity = this.activity;
        if (o instanceof Integer) {
            // Duration 0 is Toast.LENGTH_SHORT. An Integer is taken as a string resource id, and
            // any type other than Integer or String is only logged.
            Toast.makeText(activity, (int)o, 0).show();
            return;
        }
        if (o instanceof String) {
            Toast.makeText(activity, (CharSequence)o, 0).show();
            return;
        }
        AppLog.warn("DialogManager", "지원하지 않는 토스트 타입입니다: " + o);
    }

    /** Closes the dialog shown under this tag, if one is showing. */
    public final void dismiss(final String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        final Dialog dialog = (Dialog) this.dialogs.get(tag);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
