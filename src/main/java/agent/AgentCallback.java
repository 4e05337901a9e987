package agent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback a DRANODEX VCAT request carries (PaymentController.submit writes it after the request):
 * the service reports its progress texts through transaction 1 (onMessage) and its JSON reply through
 * transaction 2 (onResponse), each a string. The descriptor is named after the service's interface.
 */
public abstract class AgentCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "service.vcat.dranodex.com.vcat.SmartroVCatCallback";

    public AgentCallback() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onMessage(String message);

    public abstract void onResponse(String response);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String text = data.readString();
        if (code == 1) {
            onMessage(text);
        } else {
            onResponse(text);
        }
        reply.writeNoException();
        return true;
    }
}
