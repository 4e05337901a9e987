package sublcd;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import ipc.SubLcdCallbackStub;
import ipc.SubLcdService;

/**
 * Sends the second display's frames to the terminal's sub-LCD service once ServiceBindingConnection
 * kind 0 has connected it: each bitmap goes as PNG bytes, and the service's replies come back on
 * callback.
 */
public final class SubLcdHelper {
    public SubLcdService service;
    public final SubLcdCallbackStub callback = new SubLcdCallbackStub(this);
    private Bitmap lastBitmap;
    private byte[] lastPng;

    /** False when no service is connected or the service refuses the frame. */
    public boolean send(Bitmap bitmap) throws RemoteException {
        SubLcdService connected = this.service;
        if (connected == null) {
            return false;
        }
        // The same frame is resent every second: it is compressed once.
        if (bitmap != lastBitmap) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            lastPng = png.toByteArray();
            lastBitmap = bitmap;
        }
        return connected.sendWithCallback(lastPng, callback);
    }
}
