/*
 * Full-screen dialog for editing the merchant download values. It fills the terminal ID, business
 * number and serial number inputs from AmountValidator's static fields. Cancel ends through
 * finishWithResult(false), which dismisses without calling the DownloadSettings callback; a true
 * result calls onSaved first. The confirm button is handled by a DialogClickListener that receives
 * the binding and this dialog.
 */
package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import app.payment2.DialogClickListener;

import databinding.DownloadSettingBinding;

import download.DownloadSettings;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.voice.AmountValidator;

public final class DownloadSettingDialog extends BaseDialog {

    /**
     * The binding is inflated on the first getValue, so both lookups in onCreate share one layout.
     */
    public final Lazy<DownloadSettingBinding> binding = LazyKt.lazy(() -> DownloadSettingBinding.inflate(getLayoutInflater()));
    public final Lazy<DownloadSettings> settings;

    public DownloadSettingDialog(Context context, DownloadSettings downloadSettings) {
        super(context);
        // Each getValue returns the supplied settings object as is.
        this.settings = LazyKt.lazy(() -> downloadSettings);
    }

    public final void finishWithResult(boolean z) {
        DownloadSettings downloadSettings = (DownloadSettings) this.settings.getValue();
        Log.i("KOCES", "가맹점 다운로드 값 설정 성공 여부 tof = " + z);
        if (z) {
            downloadSettings.callback.onSaved();
        }
        dismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(((DownloadSettingBinding) this.binding.getValue()).root);
        Window window = getWindow();
        if (window != null) {
            // The window is sized MATCH_PARENT both ways with a transparent background, and
            // FLAG_DIM_BEHIND is cleared so nothing behind it is dimmed.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.clearFlags(2);
        }
        DownloadSettingBinding downloadSettingBinding = (DownloadSettingBinding) this.binding.getValue();
        downloadSettingBinding.terminalIdInput.setText(AmountValidator.terminalId);
        downloadSettingBinding.businessNumInput.setText(AmountValidator.businessNo);
        downloadSettingBinding.serialNumInput.setText(AmountValidator.serialNo);
        DownloadSettingBinding downloadSettingBinding2 = (DownloadSettingBinding) this.binding.getValue();
        downloadSettingBinding2.cancelButton.setOnClickListener(view -> finishWithResult(false));
        downloadSettingBinding2.confirmButton.setOnClickListener(new DialogClickListener(2, downloadSettingBinding2, this));
    }
}
