package app.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/** Window set-up for the app's dialogs. */
public final class MathHelper {
    private MathHelper() {
    }

    /** Lets the dialog fill the screen over a transparent window; a missing dialog is left alone. */
    public static void setupDialog(Dialog dialog) {
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
