/*
 * Client-side proxy that packs sendWithCallback into Binder transaction 1 on remote, which the
 * creator assigns after construction.
 */
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SubLcdServiceProxy implements SubLcdService {
    /**
     * Must be non-null before any call; asBinder and transact use it directly.
     */
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // ipc.SubLcdService
    public final boolean sendWithCallback(byte[] bArr, SubLcdCallbackStub subLcdCallbackStub) throws RemoteException {
        boolean z = false;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.xcheng.sublcdservice.ISubLcdService");
            // Order is token, a fixed byte, the payload, then the callback binder; the service
            // must read in that order.
            obtain.writeByte((byte) 33);
            obtain.writeByteArray(bArr);
            // A null callback writes a null binder, so the service receives no callback object.
            obtain.writeStrongBinder(subLcdCallbackStub == null ? null : subLcdCallbackStub);
            if (!this.remote.transact(1, obtain, obtain2, 0)) {
                int i = SubLcdServiceStub.NONE;
            }
            obtain2.readException();
            // Any non-zero reply int gives true, and zero gives false.
            return obtain2.readInt() != 0 ? true : z;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
