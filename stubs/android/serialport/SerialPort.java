/*
 * Stand-in for the terminal's serial port driver (a device): the port is its device path, opened
 * as a file for reading and writing. On a terminal the tty is already set to the baud rate; here a
 * run can point the path at a pipe or file that plays the CAT's side.
 */
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SerialPort {
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudRate) throws IOException {
        this.outputStream = new FileOutputStream(device, true);
        this.inputStream = new FileInputStream(device);
    }

    public FileInputStream getInputStream() {
        return inputStream;
    }

    public FileOutputStream getOutputStream() {
        return outputStream;
    }

    public void close() throws IOException {
        inputStream.close();
        outputStream.close();
    }
}
