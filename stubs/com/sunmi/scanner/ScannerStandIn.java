/*
 * Stand-in for the SUNMI scanner service (a device): the host hands it to bindService. scan and
 * stop only say that they came; a code read (typed at the console) goes out as the scanner's
 * ACTION_DATA_CODE_RECEIVED broadcast with the code in "data", as the real service sends it.
 */
package com.sunmi.scanner;

import android.content.Context;
import android.content.Intent;

public final class ScannerStandIn extends IScanInterface.Stub {
    public static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final Context context;

    public ScannerStandIn(Context context) {
        this.context = context;
    }

    @Override
    public void scan() {
        System.out.println("scanner: scan");
    }

    @Override
    public void stop() {
        System.out.println("scanner: stop");
    }

    /** The scanner read this code. */
    public void read(String code) {
        context.sendBroadcast(new Intent(ACTION_DATA_CODE_RECEIVED).putExtra("data", code));
    }
}
