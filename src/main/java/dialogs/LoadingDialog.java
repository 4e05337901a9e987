package dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog that adds nothing beyond the Context constructor.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
