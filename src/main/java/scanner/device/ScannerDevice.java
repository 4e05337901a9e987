package scanner.device;

import android.content.IntentFilter;

import androidx.lifecycle.f;
import androidx.lifecycle.r_2;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.w_2;

import com.sunmi.scanner.IScanInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.log.AppLog;

import app.support.LogManager;

import receiver.IntentReceiver;

import zi.a0_2;
import zi.i0_2;

/**
 * Sunmi scanner device that follows the lifecycle of its activity.
 */
public final class ScannerDevice implements f {

    public final AppCompatActivity activity;

    public ScanListener listener;

    public IScanInterface scanner;

    public final IntentReceiver receiver;

    public final ScannerServiceConnection connection;

    public ScannerDevice(final AppCompatActivity scanActivity, final LogManager logManager) {

        this.activity = scanActivity;
        // The receiver and the connection both keep a reference to this device.
        IntentReceiver receiver = new IntentReceiver(2, this);
        this.receiver = receiver;

        ScannerServiceConnection connection = new ScannerServiceConnection(this);
        this.connection = connection;

    }

    @Override
    public final void b(final w_2 owner) {

        IntentFilter filter;

        filter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");

        AppCompatActivity hostActivity = this.activity;

        v2.d_2.i(hostActivity, this.receiver, filter, 2);
    }

    @Override
    public final void i(final w_2 owner) {

        try {
            // A failure here is only logged, so the scan-then-stop command still runs.
            this.activity.unregisterReceiver(this.receiver);
        } catch (Exception exc) {
            AppLog.error("SunmiScannerDevice", "unregisterReceiver error", exc);
        }

        r_2 scope = s0_2.f(this.activity);
        gj.e_2 dispatcher = i0_2.a;
        // Mode 0 scans and then stops on the activity's lifecycle scope.
        a0_2.h(scope, kotlinx.coroutines.Dispatchers.getIO(), new ScannerCoroutine(this, null, 0), 2);

    }

    @Override
    public final void onDestroy(final w_2 owner) {
        try {
            IScanInterface scanInterface = this.scanner;

            // Unbinding happens only while a scanner is held, so it is skipped after a disconnect
            // or when the service never connected.
            if (scanInterface != null) {
                this.activity.unbindService(this.connection);

                this.scanner = null;
            }
        } catch (Exception exc) {
            AppLog.error("SunmiScannerDevice", "unbindScannerService error", exc);

        }

        AppCompatActivity hostActivity = this.activity;
        // This runs even when unbinding threw.
        hostActivity.e.f(this);
    }

}
