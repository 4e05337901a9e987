package vcat;

import android.os.IBinder;

/** A remote VCAT service; its callers write the transactions on remote themselves. */
public final class SmartroVCatProxy implements SmartroVCatInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
