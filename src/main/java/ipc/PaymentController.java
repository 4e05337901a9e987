package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.Gson;

import dialogs.VanProgressDialog;
import dranodex.DranodexRequest;
import van.VanHelper;
import vcat.SmartroVCatInterface;

/**
 * The DRANODEX side of a TerminalPaymentHandler: the VCAT service ServiceBindingConnection kind 2
 * connects, and the progress dialog shown while the VCAT works (DeviceTask kind 4 dismisses it,
 * DialogClickListener kind 1 cancels through transaction 3).
 */
public final class PaymentController {
    public Object dranodexVCatInterface;
    public VanProgressDialog progressDialog;

    /** Sends the request as JSON in transaction 1 of the VCAT service. */
    public void submit(DranodexRequest request) {
        String json = new Gson().toJson(request);
        VanHelper.lock.getVanHelper().logMessage(json);
        IBinder remote = ((SmartroVCatInterface) dranodexVCatInterface).asBinder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("service.vcat.dranodex.com.vcat.SmartroVCatInterface");
            data.writeString(json);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            VanHelper.lock.getVanHelper().handleError(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
