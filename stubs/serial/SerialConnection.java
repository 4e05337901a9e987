/*
 * Stand-in for the terminal's serial port (a device): the port is its device path, written as a
 * file. On a real terminal the tty is already set to the baud rate; here the bytes land in whatever
 * file the path names, so a run can read back what was printed. A run points every port elsewhere
 * (a file or a pseudo-terminal) with the system property serial.path; the console sets it from its
 * settings file's serialPort.
 */
package serial;

import app.dispatch2.Scope;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class SerialConnection implements Scope {
    public final String port;
    public final int baudRate;
    private FileOutputStream out;

    public SerialConnection(String port, int baudRate) {
        this.port = port;
        this.baudRate = baudRate;
    }

    @Override
    public void open() {
        if (out == null) {
            try {
                out = new FileOutputStream(System.getProperty("serial.path", port), true);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } finally {
                out = null;
            }
        }
    }

    @Override
    public boolean isOpen() {
        return out != null;
    }

    @Override
    public void write(byte[] data) {
        open();
        try {
            out.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void flush() {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
