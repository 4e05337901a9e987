package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLog;

import kotlin.jvm.functions.Function1;

import scanner.device.ScannerDevice;

/**
 * The broadcasts the app listens for, by kind. Kind 2: a code the SUNMI scanner read (extra "data")
 * goes to the scanner device's listener, or, without one, to its scannedCodes flow.
 */
public final class IntentReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public IntentReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.kind != 2 || intent == null) {
            return;
        }
        ScannerDevice device = (ScannerDevice) this.target;
        String code = intent.getStringExtra("data");
        if (code == null) {
            return;
        }
        AppLog.debug("SunmiScannerDevice", "스캔 결과 수신. length = " + code.length());
        Function1 listener = device.listener;
        if (listener != null) {
            listener.invoke(code);
        } else {
            device.scannedCodes.tryEmit(code);
        }
    }
}
