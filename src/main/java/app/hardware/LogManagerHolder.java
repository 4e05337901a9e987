package app.hardware;

import com.norretix.cloudpos.MyApplication;

import app.support.LogManager;

import serial.SerialConnection;

/**
 * Exposes the LogManager it is given through a final field.
 */
public final class LogManagerHolder {
    /** ESC p 0 25 250: pulse the drawer kick-out connector of the receipt printer. */
    public static final byte[] DRAWER_KICK = {0x1B, 0x70, 0x00, 0x19, (byte) 0xFA};

    public final LogManager logManager;

    public LogManagerHolder(final MyApplication application, final LogManager logManager) {
        this.logManager = logManager;
    }

    /**
     * Opens the cash drawer: the receipt printer on the serial port (the same port PrinterManager
     * prints to) passes the pulse on to the drawer. A failure is logged, not thrown.
     */
    public final void open() {
        final SerialConnection connection = new SerialConnection("/dev/ttyS0", 9600);
        try {
            connection.write(DRAWER_KICK);
            connection.flush();
            this.logManager.logInfo("CashBoxManager", "돈통 열기 신호 전송 완료");
        } catch (RuntimeException e) {
            this.logManager.logException("CashBoxManager", e);
        } finally {
            connection.close();
        }
    }
}
