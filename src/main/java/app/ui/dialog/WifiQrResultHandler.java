/*
 * Receives two kinds of activity results for InternetErrorDialogFragment, chosen by type. Type 0
 * handles the return from the Wi-Fi settings screen: with Wi-Fi on, it restarts the network check
 * and closes the dialog; otherwise it shows a toast and opens the settings again. Any other type
 * handles a barcode scan. It clears the fragment's scanning flag and reopens a fresh dialog when
 * the scan returned nothing. Otherwise it pulls the SSID and password out of the scanned text and
 * publishes them through the NetworkViewModel's state flows.
 */
package app.ui.dialog;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.journeyapps.barcodescanner.ScanIntentResult;

import com.norretix.cloudpos.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.AppLog;
import app.van.NetworkViewModel;
import app.state.SsidState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

public final class WifiQrResultHandler implements ActivityResultCallback {
    public final int type;
    public final InternetErrorDialogFragment fragment;
    
    public WifiQrResultHandler(final InternetErrorDialogFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onActivityResult(final Object o) {
        final int type = this.type;
        final InternetErrorDialogFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                // The ActivityResult is only null-checked, and the decision rests on the current
                // Wi-Fi state. As a result, each return from settings with Wi-Fi still off sends
                // the user straight back there.
                Intrinsics.checkNotNullParameter((ActivityResult)o, "it");
                AppLog.info("InternetErrorDialogFragment", "와이파이 설정 액티비티 런처 호출");
                if (fragment.getViewModel().isWifiEnabled()) {
                    fragment.getViewModel().startNetworkCheck();
                    fragment.dismiss();
                }
                else {
                    final DialogManager alarmManager = fragment.dialogManager;
                    if (alarmManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("alarmManager");
                        throw null;
                    }
                    alarmManager.showToast(R.string.enable_wifi);
                    final ActivityResultLauncher wifiSettingLauncher = fragment.wifiSettingLauncher;
                    if (wifiSettingLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wifiSettingLauncher");
                        throw null;
                    }
                    wifiSettingLauncher.launch(new Intent("android.settings.WIFI_SETTINGS"));
                }
                return;
            }
            default: {
                final ScanIntentResult result = (ScanIntentResult)o;
                final String a = result.getContents();
                // The scanned code carries the Wi-Fi password, so only its presence is logged.
                AppLog.info("InternetErrorDialogFragment", "QR 와이파이 스캔 런처 호출. 결과 = " + (a == null ? null : "<redacted>"));
                // The scanning flag is reset for every scan result, found or not, before the
                // dialog is dismissed or replaced.
                fragment.scanning.set(false);
                if (a == null) {
                    fragment.dismiss();
                    // A null result, as from a cancelled scan, closes this dialog and shows a new
                    // InternetErrorDialogFragment in its place.
                    new InternetErrorDialogFragment().show(fragment.getParentFragmentManager(), "InternetErrorDialogFragment");
                }
                else {
                    final NetworkViewModel viewModel = fragment.getViewModel();
                    AppLog.debug("NetworkViewModel", "Wi-Fi QR 파싱. qrCode = <redacted>");
                    // SSID: the value after "S:" up to the terminating ';'
                    final Pattern compile = Pattern.compile("(?<=S:)((?:[^\\;\\?\\\"\\$\\[\\\\\\]\\+])|(?:\\[\\;,:]))+(?<!\\;)(?=;)");
                    final Matcher matcher = compile.matcher(a);
                    // find() takes the first match, and no match yields an empty string. For
                    // example, WIFI:S:Home;T:WPA;P:pw123;; gives the SSID Home and the password
                    // pw123.
                    final String group = matcher.find() ? matcher.group() : "";
                    // A code that names no network keeps the dialog, whose scanner opens again for its result.
                    if (!group.isEmpty()) {
                        fragment.dismiss();
                    }
                    // Password: the value after "P:" up to the terminating ';'
                    final Pattern compile2 = Pattern.compile("(?<=P:)((?:\\[\\;,:])|(?:[^;]))+(?<!\\;)(?=;)");
                    final Matcher matcher2 = compile2.matcher(a);
                    final String group2 = matcher2.find() ? matcher2.group() : "";
                    // The password goes into statusMessageState before the SsidState is published,
                    // so code reacting to the new wifiInfoState value can already read it. An
                    // absent password is published as an empty string.
                    viewModel.statusMessageState.setValue(group2);
                    final MutableStateFlow wifiInfoState = viewModel.wifiInfoState;
                    final SsidState ssidState = new SsidState(group);
                    wifiInfoState.setValue(ssidState);
                }
                return;
            }
        }
    }
}
