/*
 * Stand-in for the GARVELIA CAT's KSCAT service (com.garvelia.kscat_mobile, the card terminal's agent):
 * the host hands this binder to bindService. Transaction 2 registers the app's IKscatmCallback;
 * transaction 1 takes a request code and the CAT telegram (4-digit length, STX, 4-digit length, the
 * message type, the installment, two flags, four 9-digit amounts, the original approval date and
 * number, a sequence number, ETX and the XOR check). Each request is answered through the callback on
 * the main looper: status 0 (trade start), then 2100 with an approval it makes (a new approval number,
 * today's date, the card the terminal read), in the reply layout app.garvelia.GarveliaTelegram reads.
 * After refuseNext, the next request gets a 400 reply with status X, that code and message and no
 * approval number; a telegram whose check byte is wrong gets 2110.
 */
package com.garvelia.kscat_mobile;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class KscatServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.garvelia.kscat_mobile.IKscatmInterface";
    private static final String CALLBACK = "com.garvelia.kscat_mobile.IKscatmCallback";
    /** The telegrams received, in order. */
    public final List<String> requests = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IBinder callback;
    private String refusalCode;
    private String refusalMessage;
    private int approvals;

    public void refuseNext(String code, String message) {
        refusalCode = code;
        refusalMessage = message;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == 2) {
            callback = data.readStrongBinder();
            reply.writeNoException();
            reply.writeInt(0);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        int requestCode = data.readInt();
        byte[] telegram = data.createByteArray();
        reply.writeNoException();
        String text = new String(telegram, StandardCharsets.US_ASCII);
        requests.add(text);
        System.out.println("KSCAT: request " + requestCode + " " + text.trim());
        byte sum = 0;
        for (int i = 5; i < telegram.length - 1; i++) {
            sum ^= telegram[i];
        }
        boolean checked = sum == telegram[telegram.length - 1];
        String messageType = text.substring(9, 13);
        String code2 = refusalCode;
        String message = refusalMessage;
        refusalCode = null;
        main.post(() -> {
            answer(0, new byte[0]);
            if (!checked) {
                System.out.println("KSCAT: bad check byte");
                answer(2110, new byte[0]);
            } else if (code2 != null) {
                System.out.println("KSCAT: refused " + code2 + " " + message);
                answer(400, replyTelegram(messageType, "X", code2, "", "", message));
            } else {
                String approvalNumber = String.format(Locale.ROOT, "%08d", ++approvals);
                String date = new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date());
                System.out.println("KSCAT: approved " + approvalNumber);
                answer(2100, replyTelegram(messageType, "O", "0000", approvalNumber, date, "APPROVED"));
            }
        });
        return true;
    }

    private void answer(int status, byte[] body) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            data.writeInt(status);
            data.writeByteArray(body);
            callback.transact(1, data, reply, 0);
        } catch (RemoteException e) {
            System.out.println("KSCAT: callback failed " + e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Header (length, STX, IC, 01, message type), then status, result, approval, the card read, message; a trailing ETX. */
    public static byte[] replyTelegram(String messageType, String status, String result, String approvalNumber, String date, String message) {
        String[] fields = {status, result, approvalNumber, date, "94101234****1234", "01", "TEST", "01", "TEST", "123456789", approvalNumber, message, ""};
        int[] widths = {1, 4, 12, 6, 20, 4, 20, 4, 20, 15, 20, 40, 40};
        StringBuilder body = new StringBuilder("\u0002IC01").append(messageType);
        for (int i = 0; i < fields.length; i++) {
            body.append(String.format(Locale.ROOT, "%-" + widths[i] + "s", fields[i]));
        }
        body.append('\u0003');
        return (String.format(Locale.ROOT, "%04d", body.length()) + body).getBytes(Charset.forName("EUC-KR"));
    }
}
