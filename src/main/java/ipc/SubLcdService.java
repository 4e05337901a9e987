package ipc;

import android.os.IInterface;
import android.os.RemoteException;

/** The sub-LCD service's binder interface (com.xcheng.sublcdservice.ISubLcdService): one packet with a reply callback. */
public interface SubLcdService extends IInterface {
    boolean sendWithCallback(byte[] packet, SubLcdCallbackStub callback) throws RemoteException;
}
