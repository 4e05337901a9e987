package holders

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of res/layout/activity_error.xml that the crash screen uses. */
class ErrorBinding(val root: ConstraintLayout, val errorText: TextView, val restartBtn: Button)
