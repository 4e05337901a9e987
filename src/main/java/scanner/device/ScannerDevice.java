/*
 * Ties the scanner service binding and the scan broadcast receiver to the host activity's
 * lifecycle once ScannerStopper.connect adds it as an observer. onCreate binds the service, and
 * ScannerServiceConnection fills scanner when it connects. onStart registers the receiver, and
 * onStop unregisters it and launches a scan-then-stop. onDestroy unbinds, clears scanner and
 * removes the observer. Commands run through ScannerCoroutine on the activity's lifecycle scope,
 * on the IO dispatcher.
 */
package scanner.device;

import android.content.IntentFilter;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.sunmi.scanner.IScanInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.log.AppLog;

import app.support.LogManager;

import receiver.IntentReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Sunmi scanner device that follows the lifecycle of its activity.
 */
public final class ScannerDevice implements DefaultLifecycleObserver {

    public final AppCompatActivity activity;

    public Function1<String, Unit> listener;

    /** Reads that arrive while no listener is set. */
    public final MutableSharedFlow<String> scannedCodes = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    /**
     * Null until the service connects, and set back to null on disconnect and in onDestroy; every
     * command checks it before use.
     */
    public IScanInterface scanner;

    public final IntentReceiver receiver;

    public final ScannerServiceConnection connection;

    public ScannerDevice(final AppCompatActivity scanActivity, final LogManager logManager) {

        this.activity = scanActivity;
        IntentReceiver receiver = new IntentReceiver(2, this);
        this.receiver = receiver;

        ScannerServiceConnection connection = new ScannerServiceConnection(this);
        this.connection = connection;

    }

    @Override
    public final void onStart(final LifecycleOwner owner) {

        IntentFilter filter;

        filter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");

        AppCompatActivity hostActivity = this.activity;

        // Exported because the scan broadcast comes from the scanner service's own package, not
        // from this app.
        ContextCompat.registerReceiver(hostActivity, this.receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public final void onCreate(final LifecycleOwner owner) {

        AppCompatActivity hostActivity = this.activity;

        // The scanner service answers scan and stop; its reads come back as the broadcast above.
        Intent service = new Intent(IScanInterface.DESCRIPTOR).setPackage("com.sunmi.scanner");
        hostActivity.bindService(service, this.connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop(final LifecycleOwner owner) {

        try {
            // Unregistering a receiver that is not registered throws, so the error is logged
            // instead of ending onStop.
            this.activity.unregisterReceiver(this.receiver);
        } catch (Exception exc) {
            AppLog.error("SunmiScannerDevice", "unregisterReceiver error", exc);
        }

        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.activity);
        // The scan-then-stop runs on the lifecycle scope, which is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScannerCoroutine(this, null, 0));

    }

    @Override
    public final void onDestroy(final LifecycleOwner owner) {
        try {
            IScanInterface scanInterface = this.scanner;

            // Unbinding happens whether or not a scanner is held, including after a disconnect
            // or when the service never connected.
            this.activity.unbindService(this.connection);

            if (scanInterface != null) {
                this.scanner = null;
            }
        } catch (Exception exc) {
            AppLog.error("SunmiScannerDevice", "unbindScannerService error", exc);

        }

        AppCompatActivity hostActivity = this.activity;
        // After this the device gets no more lifecycle callbacks until connect adds it again.
        hostActivity.getLifecycle().removeObserver(this);
    }


    /** Starts one scan on the activity's lifecycle scope (ScannerCoroutine mode 1). */
    public final void startScanner() {
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.activity);
        // Mode 1 sends only scan; stopping is left to ScannerStopper or to onStop.
        BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScannerCoroutine(this, null, 1));
    }
}
