/*
 * Routes Android bound-service callbacks to the owner object passed in, choosing a branch by the
 * integer kind fixed at construction. On connect it turns the IBinder into a typed handle and
 * stores it in a field of the owner. That handle is the same-process object if queryLocalInterface
 * returns one, and otherwise a proxy wrapping the binder. On disconnect it clears what connect
 * set. Owners' fields are written directly, so this class and the owners share that state with no
 * synchronization of their own.
 */
package ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import app.bridge.BridgeBinder;
import app.bridge.BridgeHost;
import bridge.BridgeTask;

import app.payment.result.IntentResultHandler;

import sublcd.SubLcdHelper;

import kotlin.jvm.internal.Intrinsics;

import payment.cat.CatTerminalHandler;

import terminal.CatClient;
import terminal.CatConnection;

import van.VanHelper;

import app.log.AppLog;

import vcat.SmartroVCatInterface;
import vcat.SmartroVCatProxy;

import kotlinx.coroutines.Job;

/**
 * One connection class serves several bindings, and kind selects the branch. For kind 0
 * target must be a SubLcdHelper, for kind 2 a PaymentController, for kind 1 a BridgeHost, and for any other kind a
 * CatTerminalHandler. A different target type throws ClassCastException in the callbacks.
 */
public final class ServiceBindingConnection implements ServiceConnection {
    /**
     * Fixed for the object's life; every value other than 0, 1 and 2 takes the default branch in
     * both callbacks.
     */
    public final int kind;
    public final Object target;

    /**
     * No type check happens here, so a target that does not match kind fails only when a callback
     * later casts it.
     */
    public ServiceBindingConnection(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        SubLcdService subLcdService1 = null;
        // Shared result slot for the branches; starting at null means a null binder leaves kind
        // 2's handle null.
        Object obj = null;
        Job job;
        switch (this.kind) {
            case 0:
                SubLcdHelper paymentController = (SubLcdHelper) this.target;
                int i = SubLcdServiceStub.NONE;
                // A null binder skips resolution, so the owner's service field is set to null
                // rather than left unchanged.
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xcheng.sublcdservice.ISubLcdService");
                    // queryLocalInterface returns an object only when a binder in this process
                    // attached that descriptor; the instanceof test also rejects an object of
                    // another type, and both cases fall back to the proxy.
                    if (queryLocalInterface != null && (queryLocalInterface instanceof SubLcdService)) {
                        subLcdService1 = (SubLcdService) queryLocalInterface;
                    } else {
                        SubLcdServiceProxy subLcdServiceProxy = new SubLcdServiceProxy();
                        subLcdService1 = subLcdServiceProxy;
                        // The proxy transacts on remote, so remote must be set before the handle
                        // is published to the owner on the next statement.
                        subLcdServiceProxy.remote = iBinder;
                    }
                }
                paymentController.service = subLcdService1;
                return;
            case 1:
                // Only a BridgeBinder instance is accepted; a null or foreign binder leaves the
                // BridgeHost untouched and the method returns silently.
                if (iBinder instanceof BridgeBinder) {
                    obj = iBinder;
                } else {
                    obj = null;
                }
                BridgeBinder bridgeBinder = (BridgeBinder) obj;
                if (bridgeBinder != null) {
                    BridgeHost bridgeHost = (BridgeHost) this.target;
                    bridgeHost.bridgeService = bridgeBinder.service;
                    bridgeHost.serviceStarted = true;
                    AppLog.debug("BridgeHttpConnector", "BridgeHttpService 바인드 완료");
                    BridgeHost bridgeHost1 = (BridgeHost) this.target;
                    bridgeHost1.webBridge.httpResponseCallback = new IntentResultHandler(4, bridgeHost1);
                    BridgeHost bridgeHost2 = (BridgeHost) this.target;
                    job = bridgeHost2.responseSink;
                    // Cancelling the previous job first means a second connect does not leave the
                    // old job running beside the new one.
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The job runs in the fallback activity's lifecycleScope, so it is also
                    // cancelled when that lifecycle is destroyed.
                    bridgeHost2.responseSink = new BridgeTask(bridgeHost2).launchIn(LifecycleOwnerKt.getLifecycleScope(bridgeHost2.fallbackActivity));
                    return;
                }
                return;
            case 2:
                PaymentController paymentController2 = (PaymentController) this.target;
                if (iBinder != null) {
                    IInterface queryLocalInterface2 = iBinder.queryLocalInterface("service.vcat.dranodex.com.vcat.SmartroVCatInterface");
                    if (queryLocalInterface2 != null && (queryLocalInterface2 instanceof SmartroVCatInterface)) {
                        obj = (SmartroVCatInterface) queryLocalInterface2;
                    } else {
                        SmartroVCatProxy dranodexVCatProxy = new SmartroVCatProxy();
                        obj = dranodexVCatProxy;
                        dranodexVCatProxy.remote = iBinder;
                    }
                }
                VanHelper.lock.getVanHelper().logMessage("Dranodex onServiceConnected. dranodexVCatInterface = " + obj);
                // Stored even when null, so a null binder overwrites any earlier interface.
                paymentController2.dranodexVCatInterface = obj;
                return;
            default:
                Log.d("GARVELIACatHandler", "Service Bind");
                CatTerminalHandler catTerminalHandler = (CatTerminalHandler) this.target;
                CatConnection catConnection = null;
                if (iBinder != null) {
                    IInterface queryLocalInterface3 = iBinder.queryLocalInterface("com.garvelia.kscat_mobile.IKscatmInterface");
                    if (queryLocalInterface3 != null && (queryLocalInterface3 instanceof CatConnection)) {
                        catConnection = (CatConnection) queryLocalInterface3;
                        obj = catConnection;
                    } else {
                        CatClient newClient = new CatClient();
                        catConnection = newClient;
                        obj = catConnection;
                        newClient.remote = iBinder;
                    }
                }
                // catClient is assigned before the null check below, so a null binder leaves the
                // field null and then throws NullPointerException.
                catTerminalHandler.catClient = catConnection;
                Intrinsics.checkNotNull(obj);
                SubLcdCallbackStub subLcdCallbackStub = catTerminalHandler.responseListener;
                CatClient catClient = (CatClient) obj;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Request layout is the interface token followed by the handler's callback
                    // binder, sent as transaction 2; the reply's int is read and discarded.
                    obtain.writeInterfaceToken("com.garvelia.kscat_mobile.IKscatmInterface");
                    obtain.writeStrongInterface(subLcdCallbackStub);
                    IBinder iBinder2 = catClient.remote;
                    iBinder2.transact(2, obtain, obtain2, 0);
                    // readException rethrows an exception recorded by the service side before the
                    // int is read.
                    obtain2.readException();
                    obtain2.readInt();
                } catch (Throwable th) {
                    // Any failure, including RemoteException from transact, propagates unchanged
                    // after the finally block recycles both parcels.
                    throw sneakyThrow(th);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                // Reached only when registration completed, so a thrown transaction leaves
                // waitingForReply as it was.
                catTerminalHandler.waitingForReply = true;
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Android calls this when the service's process goes away while the binding stays in
        // place, so onServiceConnected may run again later.
        switch (this.kind) {
            case 0:
                ((SubLcdHelper) this.target).service = null;
                return;
            case 1:
                AppLog.warn("BridgeHttpConnector", "BridgeHttpService 연결 해제");
                // Undoes each step of kind 1's connect: service, started flag, response callback
                // and the running job.
                BridgeHost bridgeHost = (BridgeHost) this.target;
                bridgeHost.bridgeService = null;
                bridgeHost.serviceStarted = false;
                bridgeHost.webBridge.httpResponseCallback = null;
                Job job = ((BridgeHost) this.target).responseSink;
                if (job != null) {
                    job.cancel(null);
                }
                ((BridgeHost) this.target).responseSink = null;
                return;
            case 2:
                // Only logs; dranodexVCatInterface keeps its last value.
                VanHelper.lock.getVanHelper().logMessage("Dranodex onServiceDisconnected");
                return;
            default:
                Log.d("GARVELIACatHandler", "DisConnect");
                CatTerminalHandler catTerminalHandler = (CatTerminalHandler) this.target;
                catTerminalHandler.catClient = null;
                catTerminalHandler.waitingForReply = false;
                return;
        }
    }

    // Rethrows a checked exception (such as RemoteException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. Inference
        // lets callers write throw sneakyThrow(th) to satisfy the compiler.
        throw (T) thrown;
    }
}
