/*
 * Stand-in for the SUNMI scanner service's AIDL interface (com.sunmi.scanner, not served by the
 * registry): only the two calls the app makes. A real terminal's scanner service answers them; here
 * a test or the console hands the app a local Stub.
 */
package com.sunmi.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScanInterface extends IInterface {
    String DESCRIPTOR = "com.sunmi.scanner.IScanInterface";

    /** Starts one scan; the read code arrives as the ACTION_DATA_CODE_RECEIVED broadcast. */
    void scan() throws RemoteException;

    /** Stops scanning. */
    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IScanInterface {
        static final int TRANSACTION_SCAN = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScanInterface) {
                return (IScanInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_SCAN || code == TRANSACTION_STOP) {
                data.enforceInterface(DESCRIPTOR);
                if (code == TRANSACTION_SCAN) {
                    scan();
                } else {
                    stop();
                }
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IScanInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void scan() throws RemoteException {
                call(TRANSACTION_SCAN);
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_STOP);
            }

            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
