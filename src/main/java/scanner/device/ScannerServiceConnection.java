/*
 * Hands the bound scanner interface to ScannerDevice while the service is connected, and clears it
 * when the connection drops.
 */
package scanner.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sunmi.scanner.IScanInterface;

import app.log.AppLog;

public final class ScannerServiceConnection implements ServiceConnection {

public final ScannerDevice device;

public ScannerServiceConnection(ScannerDevice scannerDevice) {

    this.device = scannerDevice;

}

@Override
public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {

    String message;

    // Commands read this field when they run, so from here on scan and stop reach the service.
    device.scanner = IScanInterface.Stub.asInterface(iBinder);
    message = "Scanner Service Connected!";
    AppLog.info("SunmiScannerDevice", message);
}

@Override
public final void onServiceDisconnected(final ComponentName componentName) {

    String message;

    message = "Scanner Service Disconnected!";
    AppLog.warn("SunmiScannerDevice", message);
    // Cleared so later commands skip the binder that is gone.
    device.scanner = null;
}

}
