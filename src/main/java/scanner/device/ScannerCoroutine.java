/*
 * Runs one scanner command on the device's bound scanner service as a coroutine body that never
 * suspends. ScannerDevice launches mode 0 (scan, then stop) when its activity stops and mode 1
 * (scan) from startScanner; ScannerStopper launches mode 2 (stop). invoke builds a fresh instance
 * through create and calls invokeSuspend directly. The scanner is read from the device when the
 * command runs, so a command that runs before the service connects, or after it drops, does
 * nothing.
 */
package scanner.device;

import android.os.RemoteException;

import com.sunmi.scanner.IScanInterface;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs a scanner command: mode 0 scans and then stops, mode 1 scans, any other mode stops.
 */
public final class ScannerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Held rather than its scanner, so each run sees the device's current scanner field.
     */
    public final ScannerDevice device;
    /**
     * 0 for scan then stop, 1 for scan; create turns any other value into 2, which stops.
     */
    public final int mode;


    @Override
    public final Object invokeSuspend(final Object obj) {

        Unit unit = Unit.INSTANCE;

        final ScannerDevice d = this.device;

        switch (this.mode) {
            case 0:

                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                // Rethrows if the coroutine was resumed with a failure, before any call to the
                // scanner.
                kotlin.ResultKt.throwOnFailure(obj);

                try {
                    IScanInterface s = d.scanner;
                    if (s != null) {
                        s.scan();
                    }
                } catch (RemoteException re) {
                    // RemoteException is checked, so it is wrapped to leave invokeSuspend; a
                    // failed scan throws before stop is reached.
                    throw new RuntimeException(re);
                }

                try {
                    // Read again rather than reused, so a disconnect between the two calls skips
                    // stop instead of calling a stale binder.
                    IScanInterface s = d.scanner;
                    if (s != null) {
                        s.stop();
                    }
                } catch (RemoteException re) {
                    throw new RuntimeException(re);
                }

                return unit;
            case 1:

                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;

                kotlin.ResultKt.throwOnFailure(obj);

                try {

                    //kuhaon ang scanner gikan sa device
                    IScanInterface s = d.scanner;

                    if (s != null) {
                        s.scan();
                    }
                } catch (RemoteException re) {
                    throw new RuntimeException(re);
                }

                return unit;


            default:

                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;

                // Same failure check as the other modes, before stop is sent.
                kotlin.ResultKt.throwOnFailure(obj);

                try {
                    IScanInterface s = d.scanner;
                    if (s != null) {
                        s.stop();
                    }
                } catch (RemoteException re) {
                    throw new RuntimeException(re);
                }

                return unit;
        }

    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {

        // Every launch yields a new instance bound to the given continuation, with the same device
        // and the mode kept to 0, 1 or 2.
        switch (this.mode) {
            case 0:

                ScannerCoroutine scannerCoroutine = new ScannerCoroutine(device, continuation, 0);
                return scannerCoroutine;

            case 1:

                ScannerCoroutine scannerCoroutine2 = new ScannerCoroutine(device, continuation, 1);
                return scannerCoroutine2;
            default:

                ScannerCoroutine scannerCoroutine3 = new ScannerCoroutine(device, continuation, 2);
                return scannerCoroutine3;
        }

    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {

        // All three branches do the same steps: cast the scope and continuation, build a new
        // instance and run its body at once, returning Unit.
        switch (this.mode) {

            case 0:

                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;

                ScannerCoroutine scannerCoroutine = (ScannerCoroutine) create(coroutineScope, continuation);

                Unit unit = Unit.INSTANCE;
                scannerCoroutine.invokeSuspend(unit);

                return unit;

            case 1:

                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                Continuation continuation1 = (Continuation) obj2;

                ScannerCoroutine scannerCoroutine1 = (ScannerCoroutine) create(coroutineScope2, continuation1);

                Unit unit1 = Unit.INSTANCE;
                scannerCoroutine1.invokeSuspend(unit1);

                return unit1;
            default:

                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) obj2;

                ScannerCoroutine scannerCoroutine2 = (ScannerCoroutine) create(coroutineScope3, continuation2);

                Unit unit2 = Unit.INSTANCE;
                scannerCoroutine2.invokeSuspend(unit2);

                return unit2;
        }

    }

    public ScannerCoroutine(final ScannerDevice scannerDevice, final Continuation continuation, final int i) {

        // Arity 2 matches Function2, whose two arguments are the coroutine scope and the
        // continuation.
        super(2, continuation);

        this.mode = i;

        this.device = scannerDevice;

    }

}
