/*
 * Handles the three buttons of InternetErrorDialogFragment, chosen by type. Type 0 starts a Wi-Fi
 * QR scan when Wi-Fi is on; otherwise it shows a toast and opens the system Wi-Fi settings through
 * the fragment's launcher. Type 1 closes the dialog and restarts the view model's network check.
 * Any other value closes the dialog and calls finishAffinity on the host activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.norretix.cloudpos.R;

import kotlin.jvm.internal.Intrinsics;

public final class InternetErrorClickListener implements View.OnClickListener {
    public final int type;
    public final InternetErrorDialogFragment fragment;
    
    public InternetErrorClickListener(final InternetErrorDialogFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final InternetErrorDialogFragment fragment = this.fragment;
                if (fragment.getViewModel().isWifiEnabled()) {
                    fragment.startQrScan();
                    return;
                }
                // dialogManager and wifiSettingLauncher must both be set before a click arrives
                // while Wi-Fi is off. If either is null, the click throws
                // UninitializedPropertyAccessException.
                final DialogManager alarmManager = fragment.dialogManager;
                if (alarmManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmManager");
                    throw null;
                }
                alarmManager.showToast(R.string.enable_wifi);
                final ActivityResultLauncher wifiSettingLauncher = fragment.wifiSettingLauncher;
                if (wifiSettingLauncher != null) {
                    wifiSettingLauncher.launch(new Intent("android.settings.WIFI_SETTINGS"));
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("wifiSettingLauncher");
                    throw null;
                }
                return;
            }
            case 1: {
                final InternetErrorDialogFragment fragment2 = this.fragment;
                fragment2.dismiss();
                fragment2.getViewModel().startNetworkCheck();
                return;
            }
            default: {
                final InternetErrorDialogFragment fragment3 = this.fragment;
                fragment3.dismiss();
                final Activity activity = fragment3.getActivity();
                // A fragment no longer attached to an activity has nothing to finish, so in that
                // case the click only closes the dialog.
                if (activity == null) {
                    return;
                }
                activity.finishAffinity();
                return;
            }
        }
    }
}
