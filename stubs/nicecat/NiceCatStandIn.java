/*
 * Stand-in for the NICE CAT (a card terminal on the serial port): it reads and writes the far end of a
 * pseudo-terminal pair (socat makes the pair; the app's serial.path is the other end). It answers the
 * port check "***" with "@@@", and each request frame (STX, fields each followed by FS, ETX, 0x17 and
 * the XOR of the fields and ETX) with ACK, then a reply frame (STX, fields separated by FS, ETX) built
 * from it: the request's type, status A, an approval number and date it makes, the amount and VAT of the
 * request, and for a card trade its installment and the card the terminal read (a cash receipt: the
 * customer's number typed on the CAT; an easy pay: the code the CAT read and the pay method). After refuseNext, the next request gets
 * that status and message instead; a frame whose check byte is wrong, or the next one after nakNext
 * (a frame the CAT could not take), gets NAK. An EOT (the app's
 * cancel) drops the reply not yet sent. The app's ACKs are ignored.
 */
package nicecat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class NiceCatStandIn implements AutoCloseable {
    private static final Charset CHARSET = Charset.forName("EUC-KR");
    /** The request frames' fields, in order. */
    public final List<List<String>> requests = new ArrayList<>();
    private final FileInputStream in;
    private final FileOutputStream out;
    private final Thread reader;
    private volatile String refusalStatus;
    private volatile String refusalMessage;
    private volatile boolean cancelled;
    private volatile boolean nak;
    private int approvals;

    public NiceCatStandIn(File port) throws IOException {
        in = new FileInputStream(port);
        out = new FileOutputStream(port, true);
        reader = new Thread(this::read, "NICE CAT");
        reader.setDaemon(true);
        reader.start();
    }

    public void refuseNext(String status, String message) {
        refusalStatus = status;
        refusalMessage = message;
    }

    public void nakNext() {
        nak = true;
    }

    private void read() {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int read;
            while ((read = in.read(buffer)) >= 0) {
                for (int i = 0; i < read; i++) {
                    byte b = buffer[i];
                    if (frame.size() == 0 && b != 2) {
                        if (b == 4) {
                            cancelled = true;
                        } else if (b == '*' && i + 2 < read && buffer[i + 1] == '*' && buffer[i + 2] == '*') {
                            System.out.println("NICE CAT: port check");
                            write(new byte[] {'@', '@', '@'});
                            i += 2;
                        }
                        continue;
                    }
                    frame.write(b);
                    byte[] bytes = frame.toByteArray();
                    // The frame ends two bytes after ETX (0x17 and the check byte).
                    if (bytes.length >= 4 && bytes[bytes.length - 3] == 3 && bytes[bytes.length - 2] == 23) {
                        frame.reset();
                        answer(bytes);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("NICE CAT: port closed (" + e.getMessage() + ")");
        }
    }

    private void answer(byte[] bytes) throws IOException {
        byte check = 0;
        for (int i = 1; i < bytes.length - 2; i++) {
            check ^= bytes[i];
        }
        if (check != bytes[bytes.length - 1] || nak) {
            nak = false;
            System.out.println("NICE CAT: NAK");
            write(new byte[] {21});
            return;
        }
        List<String> fields = new ArrayList<>(Arrays.asList(new String(bytes, 1, bytes.length - 4, CHARSET).split("\u001c", -1)));
        requests.add(fields);
        System.out.println("NICE CAT: request " + fields);
        cancelled = false;
        write(new byte[] {6});
        String status = refusalStatus != null ? refusalStatus : "A";
        String message = refusalStatus != null ? refusalMessage : "APPROVED";
        refusalStatus = null;
        String approvalNumber = status.equals("A") ? String.format(Locale.ROOT, "%08d", ++approvals) : "";
        String date = new SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).format(new Date());
        // A card reply (D1/D2), a cash receipt's (D3/D4: the issuer, receipt type, customer number, processing number, CAT id, notice)
        // or an easy pay's.
        String type = fields.get(0);
        String[] reply = type.equals("D3") || type.equals("D4")
                ? new String[] {type, status, approvalNumber, "", date, fields.get(4), fields.get(5), approvalNumber,
                        "NTS", "0", "010****5678", approvalNumber, "CAT00001", message}
                // An easy pay (F3/F4): the code the CAT read, its print data and the pay method (5, a money wallet).
                : type.equals("F3") || type.equals("F4")
                ? new String[] {type, status, approvalNumber, message, date, fields.get(4), fields.get(5), approvalNumber,
                        "05", "05", "PAY", "PAY", "123456789", "8800****1234", "8800000000001234", fields.get(7), approvalNumber,
                        "CAT00001", "", "", "", "", "", "5"}
                : new String[] {fields.get(0), status, approvalNumber, "", date, fields.get(4), fields.get(5), approvalNumber,
                        "01", "01", "TEST", "TEST", "123456789", "94101234****1234", fields.get(7), approvalNumber, "CAT00001", "", message};
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(2);
        frame.write(String.join("\u001c", reply).getBytes(CHARSET));
        frame.write(3);
        // The reply comes after the card is read (the ACK goes on its own); an EOT meanwhile drops it.
        Thread replier = new Thread(() -> {
            try {
                Thread.sleep(300);
                if (cancelled) {
                    System.out.println("NICE CAT: cancelled");
                    return;
                }
                System.out.println("NICE CAT: " + (status.equals("A") ? "approved " + approvalNumber : "refused " + status + " " + message));
                write(frame.toByteArray());
            } catch (IOException | InterruptedException e) {
                System.out.println("NICE CAT: reply failed " + e);
            }
        });
        replier.setDaemon(true);
        replier.start();
    }

    private synchronized void write(byte[] bytes) throws IOException {
        out.write(bytes);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        in.close();
        out.close();
    }
}
