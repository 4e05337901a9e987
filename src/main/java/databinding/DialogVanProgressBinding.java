/*
 * Holds the VAN progress dialog's views, which are passed in already found. Unlike the other
 * bindings it neither inflates nor looks anything up, so the caller finds each view and passes it
 * in.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of res/layout/dialog_van_progress.xml. */
public final class DialogVanProgressBinding {
    public final ConstraintLayout root;
    public final Button cancelButton;
    public final TextView contentText;
    public final TextView countText;
    public final ImageView progressImage;

    public DialogVanProgressBinding(ConstraintLayout root, Button cancelButton, TextView contentText, TextView countText, ImageView progressImage) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.contentText = contentText;
        this.countText = countText;
        this.progressImage = progressImage;
    }
}
