/*
 * Base for full-screen dialog fragments: applies the FullScreenDialog style at creation and passes
 * the dialog to MathHelper.setupDialog on every start, which subclasses cannot override.
 */
package app.ui.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.util.MathHelper
import com.norretix.cloudpos.R

abstract class BaseDialogFragment: DialogFragment() {
    val logTag: String = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    final override fun onStart() {
        super.onStart()
        MathHelper.setupDialog(dialog)
    }
}
