/*
 * A generic dialog with a title, a message and up to two buttons, whose texts come from the
 * arguments bundle. onCreate copies the bundle values into fields, onCreateView inflates the
 * binding, and onViewCreated puts the texts on the views and forwards button taps to listener.
 * Arguments must be supplied before creation, because the lateinit text fields are assigned only
 * from them.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.log.AppLog
import com.norretix.cloudpos.databinding.FragmentCommonDialogBinding

class CommonDialogFragment : BaseDialogFragment() {
    lateinit var binding: FragmentCommonDialogBinding
    lateinit var title: String
    lateinit var message: String
    lateinit var positiveBtnText: String
    lateinit var negativeBtnText: String
    /**
     * Defaults to false, so the negative button stays hidden unless the bundle sets
     * enableNegativeBtn.
     */
    var enableNegativeBtn: Boolean = false
    /**
     * Taps only call this listener. When it is null a tap does nothing, and nothing here dismisses
     * the dialog.
     */
    @JvmField
    var listener: Listener? = null

    interface Listener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLog.debug(logTag, "onCreate")
        arguments?.let {
            AppLog.debug(logTag, "arguments 존재!!!")
            // A missing key gives empty text rather than null.
            title = it.getString("title") ?: ""
            message = it.getString("message") ?: ""
            positiveBtnText = it.getString("positiveBtnText") ?: ""
            negativeBtnText = it.getString("negativeBtnText") ?: ""
            enableNegativeBtn = it.getBoolean("enableNegativeBtn", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleTv: TextView = binding.titleTv
        titleTv.text = title

        val messageTv: TextView = binding.messageTv
        messageTv.text = message

        val positiveBtn = binding.positiveBtn
        positiveBtn.text = positiveBtnText

        val negativeBtn = binding.negativeBtn
        negativeBtn.text = negativeBtnText
        negativeBtn.visibility = if (enableNegativeBtn) View.VISIBLE else View.GONE

        positiveBtn.setOnClickListener {
            listener?.onPositiveClick()
        }
        negativeBtn.setOnClickListener {
            listener?.onNegativeClick()
        }
    }

    /**
     * binding has to be assigned here, because onViewCreated runs afterwards and reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = FragmentCommonDialogBinding.inflate(inflater, group, false)
        binding = bind
        return bind.root
    }
}
