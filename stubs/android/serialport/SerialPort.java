/*
 * Stand-in for the terminal's serial port driver (a device): the port is its device path, opened
 * as a file for reading and writing. On a terminal the tty is already set to the baud rate; here a
 * run points every port elsewhere with the system property serial.path (as stubs/serial does), e.g.
 * at one end of a pseudo-terminal pair whose other end plays the CAT.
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
        File port = new File(System.getProperty("serial.path", device.getPath()));
        this.outputStream = new FileOutputStream(port, true);
        this.inputStream = new FileInputStream(port);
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
