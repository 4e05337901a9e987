package scanner.device;

import android.os.RemoteException;

import com.sunmi.scanner.IScanInterface;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import wf.e_2;

import yf.i;

import zi.x_2;

/**
 * Runs a scanner command: mode 0 scans and then stops, mode 1 scans, any other mode stops.
 */
public final class ScannerCoroutine extends i implements Function2 {

    public final ScannerDevice device;
    public final int mode;


    @Override
    public final Object invokeSuspend(final Object obj) {

        r_2 unit = Unit.INSTANCE;

        final ScannerDevice d = this.device;

        switch (this.mode) {
            case 0:

                xf.a_2 coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

                kotlin.ResultKt.throwOnFailure(obj);

                try {
                    // The scanner is re-read at each step because the service connection sets it
                    // to null on disconnect; when it is null, the step is skipped.
                    IScanInterface s = d.scanner;
                    if (s != null) {
                        s.scan();
                    }
                } catch (RemoteException re) {
                    // The exception is wrapped because invokeSuspend declares no checked
                    // exceptions; a failing scan also skips the stop below.
                    throw new RuntimeException(re);
                }

                // The stop is issued right after the scan in the same call, with no wait between
                // them.
                try {
                    IScanInterface s = d.scanner;
                    if (s != null) {
                        s.stop();
                    }
                } catch (RemoteException re) {
                    throw new RuntimeException(re);
                }

                return unit;
            case 1:

                xf.a_2 coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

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

                xf.a_2 coroutineSingletons3 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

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
    public final e_2 create(final Object obj, final e_2 continuation) {

        switch (this.mode) {
            case 0:

                // The copy keeps the mode, so it runs the same command as this instance.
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
    public final Object g(final Object obj, final Object obj2) {

        switch (this.mode) {

            case 0:

                x_2 coroutineScope = (x_2) obj;
                e_2 continuation = (e_2) obj2;

                ScannerCoroutine scannerCoroutine = (ScannerCoroutine) create(coroutineScope, continuation);

                r_2 unit = Unit.INSTANCE;
                // The body runs synchronously in this call and returns the unit value without
                // suspending.
                scannerCoroutine.invokeSuspend(unit);

                return unit;

            case 1:

                x_2 coroutineScope2 = (x_2) obj;
                e_2 continuation1 = (e_2) obj2;

                ScannerCoroutine scannerCoroutine1 = (ScannerCoroutine) create(coroutineScope2, continuation1);

                r_2 unit1 = Unit.INSTANCE;
                scannerCoroutine1.invokeSuspend(unit1);

                return unit1;
            default:

                x_2 coroutineScope3 = (x_2) obj;
                e_2 continuation2 = (e_2) obj2;

                ScannerCoroutine scannerCoroutine2 = (ScannerCoroutine) create(coroutineScope3, continuation2);

                r_2 unit2 = Unit.INSTANCE;
                scannerCoroutine2.invokeSuspend(unit2);

                return unit2;
        }

    }

    /**
     * Any mode other than 0 or 1 acts as stop, and create turns it into 2.
     */
    public ScannerCoroutine(final ScannerDevice scannerDevice, final e_2 continuation, final int i) {

        super(2, continuation);

        this.mode = i;

        this.device = scannerDevice;

    }

}
