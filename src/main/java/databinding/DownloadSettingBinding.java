/*
 * Inflates the download settings layout without a parent and looks up its three text inputs
 * (terminal ID, business number and serial number) plus the cancel and confirm buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norretix.cloudpos.R;

/** View binding of res/layout/download_setting.xml (KOCES merchant-download settings). */
public final class DownloadSettingBinding {
    public final LinearLayout root;
    public final EditText terminalIdInput;
    public final EditText businessNumInput;
    public final EditText serialNumInput;
    public final Button cancelButton;
    public final Button confirmButton;

    /**
     * The constructor is public, so a root inflated elsewhere can be wrapped. That root needs
     * these ids, or the matching fields stay null.
     */
    public DownloadSettingBinding(LinearLayout root) {
        this.root = root;
        this.terminalIdInput = root.findViewById(R.id.terminal_id_input);
        this.businessNumInput = root.findViewById(R.id.business_num_input);
        this.serialNumInput = root.findViewById(R.id.serial_num_input);
        this.cancelButton = root.findViewById(R.id.cancel_button);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    public static DownloadSettingBinding inflate(LayoutInflater inflater) {
        return new DownloadSettingBinding((LinearLayout) inflater.inflate(R.layout.download_setting, null, false));
    }
}
