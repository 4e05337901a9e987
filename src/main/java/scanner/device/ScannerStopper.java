package scanner.device;

import androidx.lifecycle.r_2;
import androidx.lifecycle.s0_2;

import zi.a0_2;
import zi.i0_2;

public final class ScannerStopper {

    public ScannerDevice device;

    public final void stopScanner() {
        ScannerDevice d = this.device;
        if (d == null) return;
        r_2 scope = s0_2.f(d.activity);
        gj.e_2 dispatcher = i0_2.a;
        // This launches a mode 2 coroutine, which only stops the scanner; with no device it does
        // nothing.
        a0_2.h(scope, gj.d_2.x, new ScannerCoroutine(d, null, 2), 2);
    }
}
