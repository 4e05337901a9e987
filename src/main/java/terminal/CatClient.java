package terminal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a remote KSCAT service: send is transaction 1 (a request code and its
 * telegram), the callback registration that ServiceBindingConnection writes is transaction 2.
 */
public final class CatClient implements CatConnection {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void send(int requestCode, byte[] telegram) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garvelia.kscat_mobile.IKscatmInterface");
            data.writeInt(requestCode);
            data.writeByteArray(telegram);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
