/*
 * Stand-in for the terminal's sub-LCD service (a device, com.xcheng.sublcdservice.ISubLcdService):
 * the host hands it to bindService. It takes each frame the app sends (transaction 1: a leading
 * byte, the image bytes, the reply callback), writes each new image (the app resends the shown one
 * every second) to a numbered PNG file in its folder and answers that the frame was taken.
 */
package com.xcheng.sublcdservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class SubLcdStandIn extends Binder {
    public static final String DESCRIPTOR = "com.xcheng.sublcdservice.ISubLcdService";
    private final File folder;
    private int frames;
    private byte[] last;

    public SubLcdStandIn(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    /** The PNG file the n-th frame went to (counting from 1). */
    public File frame(int n) {
        return new File(folder, "frame-" + n + ".png");
    }

    public synchronized int frameCount() {
        return frames;
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        data.readByte();
        byte[] image = data.createByteArray();
        data.readStrongBinder();
        reply.writeNoException();
        reply.writeInt(1);
        if (Arrays.equals(image, last)) {
            return true;
        }
        last = image;
        File file = frame(frames + 1);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            throw new RemoteException(e.toString());
        }
        frames++;
        System.out.println("sub-LCD: " + image.length + " bytes -> " + file);
        return true;
    }
}
