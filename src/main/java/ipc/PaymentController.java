package ipc;

import android.app.Activity;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import agent.AgentCallback;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.payment2.DeviceTask;
import app.request.handler.ShowProgressCoroutine;

import com.google.gson.Gson;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dialogs.VanProgressDialog;
import dranodex.DranodexRequest;
import van.VanHelper;
import vcat.SmartroVCatInterface;

/**
 * The DRANODEX side of a TerminalPaymentHandler: the VCAT service ServiceBindingConnection kind 2
 * connects, and the progress dialog shown while the VCAT works (DeviceTask kind 4 dismisses it,
 * DialogClickListener kind 1 cancels through transaction 3). A request carries callback, whose
 * progress texts show on the dialog and whose JSON reply goes, as an IsoMessage, to posCallback.
 */
public final class PaymentController {
    public final Activity activity;
    public final ServiceBindingConnection connection = new ServiceBindingConnection(2, this);
    public Object dranodexVCatInterface;
    public VanProgressDialog progressDialog;
    public Function1 posCallback;
    public AgentCallback callback;

    public PaymentController(Activity activity) {
        this.activity = activity;
    }

    /** The service's progress text on the progress dialog, with a 60-second countdown and its cancel button. */
    public static void dispatchResult(PaymentController controller, String message) {
        launch(controller, new ShowProgressCoroutine(controller, message, 60, true, null));
    }

    /** An easy pay's progress text (the code to show or read) goes to the log as well. */
    public static void dispatchEasyPayResult(PaymentController controller, String message) {
        VanHelper.lock.getVanHelper().logMessage(message);
    }

    /** The reply has come: the progress dialog goes (DeviceTask kind 4). */
    public static void beginResponse(PaymentController controller) {
        launch(controller, new DeviceTask(controller, null, 4));
    }

    private static void launch(PaymentController controller, Function2 block) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) controller.activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, block);
    }

    /** Sends the request as JSON, then the callback, in transaction 1 of the VCAT service. */
    public void submit(DranodexRequest request) {
        String json = new Gson().toJson(request);
        VanHelper.lock.getVanHelper().logMessage(json);
        IBinder remote = ((SmartroVCatInterface) dranodexVCatInterface).asBinder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("service.vcat.dranodex.com.vcat.SmartroVCatInterface");
            data.writeString(json);
            data.writeStrongBinder(callback);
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
