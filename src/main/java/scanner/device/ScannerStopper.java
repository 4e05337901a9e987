package scanner.device;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
public final class ScannerStopper {
    public ScannerDevice device;
    /** The scanner's reads that no listener took; nothing on a terminal without the SUNMI scanner. */
    public final Flow<String> getScannedCodes() {
        ScannerDevice d = this.device;
        return d != null ? d.scannedCodes : FlowKt.emptyFlow();
    }
    /**
     * Lets the scanner device follow the activity's lifecycle, so it binds the scanner service and
     * listens for reads while the activity lives. Without a device (not a SUNMI terminal) nothing
     * happens.
     */
    public final void connect() {
        ScannerDevice d = this.device;
        if (d == null) return;
        d.activity.getLifecycle().addObserver(d);
    }
    public final void stopScanner() {
        ScannerDevice d = this.device;
        if (d == null) return;
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(d.activity);
        // This launches a mode 2 coroutine, which only stops the scanner; with no device it does
        // nothing.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScannerCoroutine(d, null, 2));
    }
}
