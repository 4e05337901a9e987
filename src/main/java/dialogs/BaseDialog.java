/*
 * Common Dialog base that adds nothing beyond passing the Context on.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
